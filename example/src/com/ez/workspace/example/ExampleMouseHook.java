package com.ez.workspace.example;

import com.ez.internal.graphmodel.EZSelection;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.id.EZSegment;
import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;
import com.ez.workspace.analysis.graph.model.GraphNodeIDSegment;
import com.ez.workspace.analysis.graph.mouseHook.GraphMouseActionsHookAdapter;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.swing.overview.TSEOverviewComponent;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.ActionContributionItem;

/**
 * The example's mouse hook: a node selected on the canvas (with its source place for go to source)
 * is published through the job's selection job; a nested node's menu expands or collapses it.
 */
public class ExampleMouseHook extends GraphMouseActionsHookAdapter {

	private final GraphAnalysisJob job;

	public ExampleMouseHook(GraphAnalysisJob job) {
		this.job = job;
	}

	/** Go to source: the node and its source place, which the workbench opens in an editor. */
	@Override
	public void makeSelection(TSENode node) {
		// SOURCE is absent on nodes with no source statement. Then only the node is published.
		publish(node, (EZSegment) node.getAttributeValue(ExampleGraphModel.SOURCE));
	}

	@Override
	public void makeSelection4Properties(TSENode node) {
		// Properties need only the node, so no source segment is added.
		publish(node, null);
	}

	private void publish(TSENode node, EZSegment source) {
		EZEntityID id = new EZEntityID();
		id.addSegment(new GraphNodeIDSegment(node));
		if (source != null) {
			id.addSegment(source);
		}
		selectJob.setSelection(new EZSelection(id));
		// GraphsView passes on the selection of a finished GraphSelectionJob of the graph
		// selection family.
		selectJob.schedule();
	}

	@Override
	public List getRightClickContributions(TSENode node) {
		List items = super.getRightClickContributions(node);
		// Only a node with a child graph gets the entry.
		if (node != null && node.getChildGraph() != null) {
			NodeAction fold = new NodeAction() {
				@Override
				public void execute(IProgressMonitor monitor) {
					// The state is read when the action runs, so it stays right even if it changed
					// after the menu was made.
					if (node.isExpanded()) {
						GraphAnalysisJob.CollapseAction collapse = job.new CollapseAction();
						collapse.toCollapseNode = node;
						collapse.overview = (TSEOverviewComponent) graphInfo.getOverviewComponent();
						collapse.execute(monitor);
					} else {
						GraphAnalysisJob.ExpandAction expand = job.new ExpandAction();
						expand.setNodeToExpand(node);
						expand.execute(monitor);
					}
				}
			};
			// The label reflects the state when the menu is made.
			fold.setText(node.isExpanded() ? "Collapse" : "Expand");
			fold.setNode(node);
			items.add(new ActionContributionItem(fold));
		}
		return items;
	}
}
