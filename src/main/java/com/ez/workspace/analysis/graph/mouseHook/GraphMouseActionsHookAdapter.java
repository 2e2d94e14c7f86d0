/*
 * Extends the inherited node right-click menu with a filter submenu of ten node actions that hide
 * or reveal a node's incoming edges, outgoing edges, forward path and backward path, each one a
 * static GraphEditor call on the graph manager, canvas and graph info in scope. The actions are
 * built lazily on the first menu request and kept in fields. Every later request reuses the same
 * objects and only rebinds their label, node, icon and enabled state. dispose releases the cached
 * actions before the superclass does its own cleanup, and a request after that builds fresh ones.
 * contribute always answers false.
 */
package com.ez.workspace.analysis.graph.mouseHook;

import com.ez.workspace.analysis.graph.job.GraphEditor;
import com.ez.workspace.ui.Activator;
import com.ez.workspace.ui.internal.Messages;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hook adapter that adds a filter submenu with actions for hiding and showing
 * edges and paths to the right-click menu of a node.
 */
public abstract class GraphMouseActionsHookAdapter extends WUMouseActionsHookAdapter {

   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00c2\u00a9 Copyright Example Corp. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";
   private static final Logger L = LoggerFactory.getLogger(GraphMouseActionsHookAdapter.class);
   /**
    * The labels are instance fields, not static ones, so each adapter looks up its localized
    * strings through Messages when it is constructed.
    */
   public final String HIDE_INCOMING = Messages.getString(GraphMouseActionsHookAdapter.class, "hide.incoming.button"); //$NON-NLS-1$
   public final String UNHIDE_INCOMING = Messages.getString(GraphMouseActionsHookAdapter.class, "unhide.incoming.button"); //$NON-NLS-1$
   public final String HIDE_OUTGOING = Messages.getString(GraphMouseActionsHookAdapter.class, "hide.outgoing.button"); //$NON-NLS-1$
   public final String UNHIDE_OUTGOING = Messages.getString(GraphMouseActionsHookAdapter.class, "unhide.outgoing.button"); //$NON-NLS-1$
   public final String HIDE_FORWARD_PATH = Messages.getString(GraphMouseActionsHookAdapter.class, "hideForward.outgoing.button"); //$NON-NLS-1$
   public final String SHOW_FORWARD_PATH = Messages.getString(GraphMouseActionsHookAdapter.class, "showForward.outgoing.button"); //$NON-NLS-1$
   public final String HIDE_BACKWARD_PATH = Messages.getString(GraphMouseActionsHookAdapter.class, "hideBAckward.outgoing.button"); //$NON-NLS-1$
   public final String SHOW_BACKWARD_PATH = Messages.getString(GraphMouseActionsHookAdapter.class, "showBackward.outgoing.button"); //$NON-NLS-1$
   public final String SHOW_FORWARD_PATH_HIDE_UNCONNECTED = Messages.getString(GraphMouseActionsHookAdapter.class, "showForward.hideUnconnected.button"); //$NON-NLS-1$
   public final String SHOW_BACKWARD_PATH_HIDE_UNCONNECTED = Messages.getString(GraphMouseActionsHookAdapter.class, "showBackward.hideUnconnected.button"); //$NON-NLS-1$
   public final String FILTER_LBL = Messages.getString(GraphMouseActionsHookAdapter.class, "filter.lbl"); //$NON-NLS-1$

   /**
    * Each action field stays null until the first menu request that reaches its group, and goes
    * back to null in dispose.
    */
   private NodeAction hideIncoming = null;
   private NodeAction unhideIncoming = null;
   private NodeAction hideOutgoing = null;
   private NodeAction unhideOutgoing = null;

   private NodeAction hideForwardPath = null;
   private NodeAction showForwardPath = null;
   private NodeAction showForwardPathHideUnconnected = null;
   private NodeAction hideBackwardPath = null;
   private NodeAction showBackwardPath = null;
   private NodeAction showBackwardPathHideUnconnected = null;

   /**
    * Builds on the superclass list rather than a new one, so inherited items come first, then a
    * separator, then the filter submenu. The unchecked warning is suppressed because the list is
    * raw.
    */
   @Override
   @SuppressWarnings("unchecked")
   public List getRightClickContributions(final TSENode tsNode) {
      final List contextItems = super.getRightClickContributions(tsNode);
      contextItems.add(new Separator());
      // A null node, or a node carrying this attribute key, gets no submenu, but the separator
      // above has already been added and is still returned.
      if (tsNode != null && (!(tsNode.hasAttribute("attributte key for a tsnode without filtering actions")))) { //$NON-NLS-1$
         final MenuManager subMenu = new MenuManager(FILTER_LBL);
         contextItems.add(subMenu);
         // Lazy creation: the anonymous action is built once and then shared by every later menu,
         // for whatever node was right-clicked.
         if (hideIncoming == null) {
            hideIncoming = new NodeAction() {
               @Override
               public void execute(final IProgressMonitor monitor) {
                  // The total work is UNKNOWN because the edge operation reports no progress
                  // steps. The monitor only brackets the call with beginTask and done.
                  monitor.beginTask(Messages.getString(GraphMouseActionsHookAdapter.class, "hideEdges.task.text"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$
                  GraphEditor.hideIncomingEdges(node, graphManager, canvas, graphInfo);
                  // After hiding, the action queries GraphEditor again with the same state code as
                  // at menu time, so its enabled flag matches the graph it has just changed.
                  hideIncoming.setEnabled(GraphEditor.getINActionState(node, 0, graphManager));
                  monitor.done();
               }
            };
         }
         // Text, node, icon and enabled state are reset on every request. Because the same action
         // object serves every menu, setNode rebinds it to the node just right-clicked.
         hideIncoming.setText(HIDE_INCOMING);
         hideIncoming.setNode(tsNode);
         hideIncoming.setImageDescriptor(Activator.getImageDescriptor("icons/hideIncoming.gif")); //$NON-NLS-1$
         // Hide actions pass state code 0 and unhide actions pass 1 to the same query. The
         // incoming pair uses getINActionState and the outgoing pair uses getOUTActionState.
         hideIncoming.setEnabled(GraphEditor.getINActionState(tsNode, 0, this.graphManager));
         subMenu.add(new ActionContributionItem(this.hideIncoming));

         if (this.unhideIncoming == null) {
            this.unhideIncoming = new NodeAction() {
               @Override
               public void execute(final IProgressMonitor monitor) {
                  monitor.beginTask(Messages.getString(GraphMouseActionsHookAdapter.class, "unhideEdges.task.text"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$
                  GraphEditor.unhideIncomingEdges(node, graphManager, canvas, graphInfo);
                  // The unhide action uses code 1 here, the same code it used when the menu was
                  // built, so the two evaluations agree.
                  unhideIncoming.setEnabled(GraphEditor.getINActionState(node, 1, graphManager));
                  monitor.done();
               }
            };
         }
         this.unhideIncoming.setText(UNHIDE_INCOMING);
         this.unhideIncoming.setNode(tsNode);
         this.unhideIncoming.setImageDescriptor(Activator.getImageDescriptor("icons/showIncoming.gif")); //$NON-NLS-1$
         this.unhideIncoming.setEnabled(GraphEditor.getINActionState(tsNode, 1, this.graphManager));
         subMenu.add(new ActionContributionItem(this.unhideIncoming));

         // Separators split the submenu into four groups: incoming edges, outgoing edges, forward
         // path and backward path.
         subMenu.add(new Separator());

         if (this.hideOutgoing == null) {
            this.hideOutgoing = new NodeAction() {
               @Override
               public void execute(final IProgressMonitor monitor) {
                  monitor.beginTask(Messages.getString(GraphMouseActionsHookAdapter.class, "hideEdges.task.text"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$
                  GraphEditor.hideOutgoingEdges(node, graphManager, canvas, graphInfo);
                  hideOutgoing.setEnabled(GraphEditor.getOUTActionState(node, 0, graphManager));
                  monitor.done();
               }
            };
         }
         this.hideOutgoing.setText(HIDE_OUTGOING);
         this.hideOutgoing.setNode(tsNode);
         this.hideOutgoing.setImageDescriptor(Activator.getImageDescriptor("icons/hideOutgoing.gif")); //$NON-NLS-1$
         this.hideOutgoing.setEnabled(GraphEditor.getOUTActionState(tsNode, 0, this.graphManager));
         subMenu.add(new ActionContributionItem(this.hideOutgoing));

         if (this.unhideOutgoing == null) {
            this.unhideOutgoing = new NodeAction() {
               @Override
               public void execute(final IProgressMonitor monitor) {
                  monitor.beginTask(Messages.getString(GraphMouseActionsHookAdapter.class, "unhideEdges.task.text"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$
                  GraphEditor.unhideOutgoingEdges(node, graphManager, canvas, graphInfo);
                  unhideOutgoing.setEnabled(GraphEditor.getOUTActionState(node, 1, graphManager));
                  monitor.done();
               }
            };
         }
         this.unhideOutgoing.setText(UNHIDE_OUTGOING);
         this.unhideOutgoing.setNode(tsNode);
         this.unhideOutgoing.setImageDescriptor(Activator.getImageDescriptor("icons/showOutgoing.gif")); //$NON-NLS-1$
         this.unhideOutgoing.setEnabled(GraphEditor.getOUTActionState(tsNode, 1, this.graphManager));
         subMenu.add(new ActionContributionItem(this.unhideOutgoing));

         subMenu.add(new Separator());

         // Unlike the edge actions, the path actions do not recompute their enabled state after
         // execute. It changes only when the next menu request calls setEnabled.
         if (this.hideForwardPath == null) {
            this.hideForwardPath = new NodeAction() {
               @Override
               public void execute(final IProgressMonitor monitor) {
                  monitor.beginTask(Messages.getString(GraphMouseActionsHookAdapter.class, "hideEdges.task.text"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$
                  GraphEditor.hideForwardPath(node, graphManager, canvas, graphInfo);
                  monitor.done();
               }
            };
         }
         this.hideForwardPath.setText(HIDE_FORWARD_PATH);
         this.hideForwardPath.setNode(tsNode);
         // All three forward actions take their enabled state from this single
         // getFORWARDActionState query, so they are always enabled or disabled together.
         this.hideForwardPath.setEnabled(GraphEditor.getFORWARDActionState(tsNode, this.graphManager));
         this.hideForwardPath.setImageDescriptor(Activator.getImageDescriptor("icons/hideForward.gif")); //$NON-NLS-1$
         subMenu.add(new ActionContributionItem(this.hideForwardPath));
         if (this.showForwardPath == null) {
            this.showForwardPath = new NodeAction() {
               @Override
               public void execute(final IProgressMonitor monitor) {
                  monitor.beginTask(Messages.getString(GraphMouseActionsHookAdapter.class, "unhideEdges.task.text"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$
                  // This calls showForwardPath with the flag false and also passes graphModel,
                  // which the hide operations do not take.
                  GraphEditor.showForwardPath(node, false, graphManager, canvas, graphInfo, graphModel);
                  monitor.done();
               }
            };
         }

         this.showForwardPath.setText(SHOW_FORWARD_PATH);
         this.showForwardPath.setNode(tsNode);
         this.showForwardPath.setEnabled(GraphEditor.getFORWARDActionState(tsNode, this.graphManager));
         this.showForwardPath.setImageDescriptor(Activator.getImageDescriptor("icons/showForward.gif")); //$NON-NLS-1$
         subMenu.add(new ActionContributionItem(this.showForwardPath));
         if (this.showForwardPathHideUnconnected == null) {
            this.showForwardPathHideUnconnected = new NodeAction() {
               @Override
               public void execute(final IProgressMonitor monitor) {
                  monitor.beginTask(Messages.getString(GraphMouseActionsHookAdapter.class, "unhideEdges.task.text"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$
                  // The hide-unconnected variant calls a separate GraphEditor method with no flag
                  // argument instead of showForwardPath.
                  GraphEditor.showForwardPathAndHideOtherNodes(node, graphManager, canvas, graphInfo, graphModel);
                  monitor.done();
               }
            };
         }
         this.showForwardPathHideUnconnected.setText(SHOW_FORWARD_PATH_HIDE_UNCONNECTED);
         this.showForwardPathHideUnconnected.setNode(tsNode);
         this.showForwardPathHideUnconnected.setEnabled(GraphEditor.getFORWARDActionState(tsNode, this.graphManager));
         this.showForwardPathHideUnconnected.setImageDescriptor(Activator.getImageDescriptor("icons/showForwardHideUncon.gif")); //$NON-NLS-1$
         subMenu.add(new ActionContributionItem(this.showForwardPathHideUnconnected));

         subMenu.add(new Separator());

         if (this.hideBackwardPath == null) {
            this.hideBackwardPath = new NodeAction() {
               @Override
               public void execute(final IProgressMonitor monitor) {
                  monitor.beginTask(Messages.getString(GraphMouseActionsHookAdapter.class, "hideEdges.task.text"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$
                  GraphEditor.hideBackwardPath(node, graphManager, canvas, graphInfo);
                  monitor.done();
               }
            };
         }
         this.hideBackwardPath.setText(HIDE_BACKWARD_PATH);
         this.hideBackwardPath.setNode(tsNode);
         // The three backward actions share getBACKWARDActionState, mirroring the forward group.
         this.hideBackwardPath.setEnabled(GraphEditor.getBACKWARDActionState(tsNode, graphManager));
         this.hideBackwardPath.setImageDescriptor(Activator.getImageDescriptor("icons/hideBackwards.gif")); //$NON-NLS-1$
         subMenu.add(new ActionContributionItem(this.hideBackwardPath));
         if (this.showBackwardPath == null) {
            this.showBackwardPath = new NodeAction() {
               @Override
               public void execute(final IProgressMonitor monitor) {
                  monitor.beginTask(Messages.getString(GraphMouseActionsHookAdapter.class, "unhideEdges.task.text"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$
                  GraphEditor.showBackwardPath(node, false, graphManager, canvas, graphInfo, graphModel);
                  monitor.done();
               }
            };
         }

         this.showBackwardPath.setText(SHOW_BACKWARD_PATH);
         this.showBackwardPath.setNode(tsNode);
         this.showBackwardPath.setEnabled(GraphEditor.getBACKWARDActionState(tsNode, graphManager));
         this.showBackwardPath.setImageDescriptor(Activator.getImageDescriptor("icons/showBackward.gif")); //$NON-NLS-1$
         subMenu.add(new ActionContributionItem(this.showBackwardPath));

         if (this.showBackwardPathHideUnconnected == null) {
            this.showBackwardPathHideUnconnected = new NodeAction() {
               @Override
               public void execute(final IProgressMonitor monitor) {
                  monitor.beginTask(Messages.getString(GraphMouseActionsHookAdapter.class, "unhideEdges.task.text"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$
                  GraphEditor.showBackwardPathAndHideOtherNodes(node, graphManager, canvas, graphInfo, graphModel);
                  monitor.done();
               }
            };
         }
         this.showBackwardPathHideUnconnected.setText(SHOW_BACKWARD_PATH_HIDE_UNCONNECTED);
         this.showBackwardPathHideUnconnected.setNode(tsNode);
         this.showBackwardPathHideUnconnected.setEnabled(GraphEditor.getBACKWARDActionState(tsNode, graphManager));
         this.showBackwardPathHideUnconnected.setImageDescriptor(Activator.getImageDescriptor("icons/showBackwardHideUncon.gif")); //$NON-NLS-1$
         subMenu.add(new ActionContributionItem(this.showBackwardPathHideUnconnected));
      }

      // The superclass items and the separator are returned even when the submenu was skipped.
      return contextItems;
   }

   /**
    * Always false for any node, including null.
    */
   public boolean contribute(final TSENode pNode) {
      return false;
   }

   /**
    * Each action that was created is disposed and its field set to null, so a later
    * getRightClickContributions builds new instances instead of reusing disposed ones.
    */
   @Override
   public void dispose() {
      if (this.hideBackwardPath != null) {
         this.hideBackwardPath.dispose();
         this.hideBackwardPath = null;
      }
      if (this.hideForwardPath != null) {
         this.hideForwardPath.dispose();
         this.hideForwardPath = null;
      }
      if (this.hideIncoming != null) {
         this.hideIncoming.dispose();
         this.hideIncoming = null;
      }
      if (this.hideOutgoing != null) {
         this.hideOutgoing.dispose();
         this.hideOutgoing = null;
      }
      if (this.showBackwardPath != null) {
         this.showBackwardPath.dispose();
         this.showBackwardPath = null;
      }
      if (this.showBackwardPathHideUnconnected != null) {
         this.showBackwardPathHideUnconnected.dispose();
         this.showBackwardPathHideUnconnected = null;
      }
      if (this.showForwardPath != null) {
         this.showForwardPath.dispose();
         this.showForwardPath = null;
      }
      if (this.showForwardPathHideUnconnected != null) {
         this.showForwardPathHideUnconnected.dispose();
         this.showForwardPathHideUnconnected = null;
      }
      if (this.unhideIncoming != null) {
         this.unhideIncoming.dispose();
         this.unhideIncoming = null;
      }
      if (this.unhideOutgoing != null) {
         this.unhideOutgoing.dispose();
         this.unhideOutgoing = null;
      }
      // The superclass is disposed last, after every action this class owns.
      super.dispose();
   }
}
