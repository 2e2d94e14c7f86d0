package com.ez.workspace.example;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.graph.gui.LegendPanel;
import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphFilterInfo;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;
import com.ez.workspace.analysis.graph.mouseHook.EZMouseTool;
import com.tomsawyer.interactive.swing.overview.TSEOverviewComponent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

/**
 * The example graph's job: computeResults reads the input file, the model builds its graph. The
 * canvas gets the mouse hook as its "mouse" tool and a legend of the node types beside it.
 */
public class ExampleGraphJob extends GraphAnalysisJob {

	private Action expandAll;
	private Action collapseAll;

	public ExampleGraphJob(EZEntityID id) {
		super(id);
		// The first input is the EZObjectType made by ExampleAnalysis.open, with the file under
		// FILE.
		IFile file = (IFile) ((EZObjectType) analysis.getInputs().get(0)).getProperty(ExampleAnalysis.FILE);
		graphModel = new ExampleGraphModel(file);
		graphInfo = new Info(id, file.getName());
		// One filter info is shared by the graph info and the legend. fillLegend fills it with the
		// node types.
		gfi = new GraphFilterInfo();
		graphInfo.setGraphFilterInfo(gfi);
		graphInfo.setContentProvider(new ExampleStructureProvider());
		initGraphDetails();
	}

	@Override
	protected void computeResults(AbstractAnalysisGraphModel model, IProgressMonitor monitor) {
		try {
			((ExampleGraphModel) model).read();
		} catch (CoreException | IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void buildComponents(Composite composite) {
		// A viewer already present means the components were built before. Layout and legend are
		// then left as they are, so they are set up only once.
		boolean build = graphInfo.getViewer() == null;
		if (build) {
			// Two columns, canvas and legend. This is set before super builds the canvas into the
			// composite.
			composite.setLayout(new GridLayout(2, false));
		}
		super.buildComponents(composite);
		if (build) {
			graphInfo.getViewer().getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			legend = new LegendPanel(composite, SWT.NONE);
			GridData data = new GridData(SWT.FILL, SWT.FILL, false, true);
			data.heightHint = 0; // the legend takes the canvas's height, not more
			legend.setLayoutData(data);
			// Legend images are colour boxes drawn from the node type's name.
			legend.setImageDescriptorProvider(ExampleGraphModel::legendImage);
			legend.setFilters(gfi);
		}
	}

	@Override
	public void registerTools() {
		super.registerTools();
		// The hook needs the job to run the expand and collapse actions of nested nodes.
		ExampleMouseHook hook = new ExampleMouseHook(this);
		hook.setAnalysis(analysis);
		hook.setGraphModel(graphModel);
		hook.setGraphInfo(graphInfo);
		hook.setSelectJob(selectJob);
		canvas.getToolManager().register("mouse", new EZMouseTool(hook));
	}

	@Override
	public void makeGraphActions() {
		super.makeGraphActions();
		createEdgesActions();
		createIconActions();
		// makeGraphActions must run before getMenuItems, which adds these two actions.
		expandAll = push("Expand All", new ExpandAllAction());
		collapseAll = push("Collapse All", new CollapseAllAction());
	}

	/**
	 * A push entry for the menu that runs the action. The action's job does its work only while the
	 * action is checked, so it is checked once and kept out of the menu, whose check-box item would
	 * uncheck it on every other click.
	 */
	private static Action push(String text, ProgressAction action) {
		action.setText(text);
		action.setChecked(true);
		return new Action(text) {
			@Override
			public void run() {
				action.run();
			}
		};
	}

	@Override
	public List getMenuItems() {
		List items = super.getMenuItems();
		contributeEdgesEntries(items);
		contributeIconEntries(items);
		items.add(new Separator());
		items.add(new ActionContributionItem(expandAll));
		items.add(new ActionContributionItem(collapseAll));
		return items;
	}

	@Override
	public void changeActionsState(boolean state) {
		super.changeActionsState(state);
		changeIconsActionsState(state);
	}

	@Override
	protected IStatus finalTSGraphOperations(IProgressMonitor monitor, IStatus result) {
		// syncExec waits, so the legend and filters are filled on the UI thread before super's
		// final operations go on.
		Display.getDefault().syncExec(this::fillLegend);
		return super.finalTSGraphOperations(monitor, result);
	}

	/** An entry for each node type of the graph; its button hides and shows the nodes of the type. */
	private void fillLegend() {
		// The job may finish before the components are built or after the view has closed.
		if (legend == null || legend.isDisposed()) {
			return;
		}
		// Entries of an earlier run are dropped, so a re-run does not add them twice.
		for (Control c : legend.getChildren()) {
			c.dispose();
		}
		List<IGraphNodeLegendInfo> types = new ArrayList<>((Set<IGraphNodeLegendInfo>) graphModel.getNodeTypesForLegend());
		// Sorted by label, so the legend's order does not follow the set's iteration order.
		types.sort(Comparator.comparing(IGraphNodeLegendInfo::getLegendLabel));
		for (IGraphNodeLegendInfo type : types) {
			// The filter type is the node type's own class, the same class the model sets as a
			// node's "class_name".
			gfi.registerFilterType(type.getNodeTypeClass());
			legend.placeLegendEntry(type.getNodeTypeClass(), type.getLegendImagePath(), type.getLegendLabel());
		}
		// Filters act on the members of the last graph built, nested nodes included.
		gfi.initFilters(graphManager, graphModel.getGraph(), canvas, (TSEOverviewComponent) graphInfo.getOverviewComponent(),
				((ExampleGraphModel) graphModel).getMembers());
		// The legend's children changed, so canvas and legend are laid out again.
		legend.getParent().layout(true, true);
	}

	/** The graph info: the input file's name and the legend's filters. */
	static class Info extends GraphInfoAdapter {
		private GraphFilterInfo filterInfo;

		Info(EZEntityID id, String text) {
			super(id);
			this.text = text;
		}

		@Override
		public Image getImage() {
			return null;
		}

		@Override
		public GraphFilterInfo getGraphFilterInfo() {
			return filterInfo;
		}

		@Override
		public void setGraphFilterInfo(GraphFilterInfo gfi) {
			filterInfo = gfi;
		}
	}
}
