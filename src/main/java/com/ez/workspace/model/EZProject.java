package com.ez.workspace.model;

import com.ez.internal.analysis.config.inputs.EZProjectInputType;
import com.ez.internal.model.EZProxy;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;

/**
 * The model of an open workspace project.
 */
public class EZProject {

	private final IProject project;

	/**
	 * Package-private: EZWorkspace.getPrjModel makes a new one on each call, for open projects.
	 */
	EZProject(IProject project) {
		this.project = project;
	}

	public IProject getProject() {
		return project;
	}

	public EZProjectInputType getProjectInputTypeInstance() {
		// Each call returns a new instance.
		return new EZProjectInputType();
	}

	/**
	 * @return the class of the model objects of the project's files; null for a file of another
	 *         project
	 */
	public Class getProxyClass(IFile file) {
		return project.equals(file.getProject()) ? EZProxy.class : null;
	}

	@Override
	public String toString() {
		return project.getName();
	}
}
