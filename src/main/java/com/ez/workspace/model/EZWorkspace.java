package com.ez.workspace.model;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.EZAnalysisType;
import com.ez.workspace.model.segments.EZProjectIDSg;
import com.ez.workspace.model.segments.EZSourceResourceIDSg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;

/**
 * The model of the Eclipse workspace: its open projects, the analysis types plug-ins register with
 * their categories, and the running analysis jobs by entity ID.
 */
public class EZWorkspace {

	/**
	 * Created when the class loads, so getInstance needs no locking.
	 */
	private static final EZWorkspace INSTANCE = new EZWorkspace();

	/**
	 * Copy-on-write, so getSpecificAnalysisType iterates a snapshot while plug-ins keep
	 * registering types.
	 */
	private final List<EZAnalysisType> analysisTypes = new CopyOnWriteArrayList<>();
	private final CategoryManager categoryManager = new CategoryManager();
	/**
	 * Jobs per entity ID, at most one per job class; an inner map is dropped once empty.
	 */
	private final Map<EZEntityID, Map<Class, Object>> jobs = new ConcurrentHashMap<>();

	public static EZWorkspace getInstance() {
		return INSTANCE;
	}

	/**
	 * @return the model of the project, or null when the project is not open
	 */
	public EZProject getPrjModel(IProject project) {
		// A new model on each call, so two calls give different objects for one project.
		return project.isOpen() ? new EZProject(project) : null;
	}

	public EZProject[] getProjects() {
		List<EZProject> prjs = new ArrayList<>();
		// Closed projects give no model and are skipped.
		for (IProject p : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			EZProject prj = getPrjModel(p);
			if (prj != null) {
				prjs.add(prj);
			}
		}
		// Empty array when no project is open.
		return prjs.toArray(new EZProject[0]);
	}

	public EZEntityID getProjID(IProject project) {
		EZEntityID id = new EZEntityID();
		id.addSegment(new EZProjectIDSg(project));
		return id;
	}

	/**
	 * @return the ID of the resource (its project and resource segments), or null when its project
	 *         is not in the model
	 */
	public EZEntityID getModelEntityID(IResource resource) {
		// A closed project gives null; the ID is built only for an open project.
		if (getPrjModel(resource.getProject()) == null) {
			return null;
		}
		// Project segment first, then the resource segment, in that order.
		EZEntityID id = getProjID(resource.getProject());
		id.addSegment(new EZSourceResourceIDSg(resource));
		return id;
	}

	/**
	 * Registers an analysis type; plug-ins call it when they start.
	 */
	public void addAnalysisType(EZAnalysisType type) {
		analysisTypes.add(type);
	}

	/**
	 * @return the registered analysis types that apply to the input, in their registration order
	 */
	public List<EZAnalysisType> getSpecificAnalysisType(EZObjectType input) {
		List<EZAnalysisType> types = new ArrayList<>();
		for (EZAnalysisType t : analysisTypes) {
			if (t.appliesTo(input)) {
				types.add(t);
			}
		}
		return types;
	}

	/**
	 * @return the analysis type of the given analysis class that applies to the input, or null
	 */
	public EZAnalysisType getSpecificAnalysisType(EZObjectType input, Class analysisClass) {
		for (EZAnalysisType t : getSpecificAnalysisType(input)) {
			// Classes are compared by identity, so a subclass does not match; the first match in
			// registration order wins.
			if (t.getClazz() == analysisClass) {
				return t;
			}
		}
		return null;
	}

	public CategoryManager getCategoryManager() {
		return categoryManager;
	}

	/**
	 * Holds the job as running for the entity until {@link #removeJob} is called.
	 */
	public void addJob(EZEntityID id, Object job) {
		// Keyed by the job's runtime class: a second job of the same class for the entity replaces
		// the first.
		jobs.computeIfAbsent(id, k -> new ConcurrentHashMap<>()).put(job.getClass(), job);
	}

	public void removeJob(EZEntityID id, Class jobClass, Object job) {
		jobs.computeIfPresent(id, (k, byClass) -> {
			// Removes only if this job is still the one held, so removing a replaced job leaves
			// its successor.
			byClass.remove(jobClass, job);
			// Returning null drops the emptied entry from the map.
			return byClass.isEmpty() ? null : byClass;
		});
	}
}
