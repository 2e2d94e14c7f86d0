package com.ez.workspace.analysis.graph.job;

import com.ez.internal.graphmodel.CloseHook;
import com.ez.internal.id.EZEntityID;
import com.ez.mu.itf.RequestConstants;
import com.ez.protection.Registry;
import com.ez.workspace.analysis.graph.ExecExportStatus;
import com.ez.workspace.analysis.graph.gui.EZExportGraphDialog;
import com.ez.workspace.analysis.graph.gui.EZPrintPreviewWindow;
import com.ez.workspace.analysis.graph.model.GraphInfo;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.ez.workspace.analysis.graph.mouseHook.EZMouseTool;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.analysis.job.GraphTranslateJob;
import com.ez.workspace.mu.client.commands.Command;
import com.ez.workspace.resources.InternalLoadResource;
import com.ez.workspace.ui.Activator;
import com.ez.workspace.ui.internal.Messages;
import com.tomsawyer.application.swing.export.TSESaveAsImageDialog;
import com.tomsawyer.canvas.printer.page.TSPageSetupPreferenceTailor;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.grid.TSGridPreferenceTailor;
import com.tomsawyer.interactive.animation.TSAnimationPreferenceTailor;
import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.command.TSCommandManager;
import com.tomsawyer.interactive.command.TSGroupCommand;
import com.tomsawyer.interactive.swing.TSSwingCanvas;
import com.tomsawyer.interactive.swing.TSSwingCanvasPreferenceTailor;
import com.tomsawyer.interactive.swing.editing.tool.TSEMoveSelectedTool;
import com.tomsawyer.interactive.swing.editing.tool.TSEditingToolHelper;
import com.tomsawyer.interactive.swing.viewing.tool.TSEInteractiveZoomTool;
import com.tomsawyer.interactive.swing.viewing.tool.TSELinkNavigationTool;
import com.tomsawyer.interactive.swing.viewing.tool.TSEPanTool;
import com.tomsawyer.interactive.swing.viewing.tool.TSESelectRegionTool;
import com.tomsawyer.interactive.swing.viewing.tool.TSESelectTool;
import com.tomsawyer.interactive.swing.viewing.tool.TSEZoomTool;
import com.tomsawyer.interactive.swing.viewing.tool.TSViewingToolHelper;
import com.tomsawyer.interactive.tool.TSTool;
import com.tomsawyer.interactive.tool.TSToolManager;
import com.tomsawyer.interactive.viewing.tool.TSViewingToolPreferenceTailor;
import com.tomsawyer.util.preference.TSPreferenceData;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class GraphTSJobAdapter extends AbstractAnalysisJob implements CloseHook
  {
    
    
      /**  Copyright notice */
      public static final String COPYRIGHT =
              "\n\n" + "Licensed Materials - Property of Examplesoft" + "\n5737-B16" +
                      "\n\u00c2\u00a9 Copyright Examplesoft Inc. 2003, 2018, 2022." +
                      "\nUS Government Users Restricted Rights - Use, duplication or disclosure" +
                      "\nrestricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";
      /**  The java logger class */
      private final static Logger L = LoggerFactory.getLogger(GraphTSJobAdapter.class);
      
      // grid spacing used by TSGridPreferenceTailor.setSpacingX & setSpacingY
      private static final double SPACING_NODE = 10.0;
  
      // messages
      /**  A message to display when the process is being canceled */
      public static final String PROCESS_CANCELED = Messages.getString(GraphTSJobAdapter.class, "process.canceled.text");
      /**  A message to display when loading a new graph */
      public static final String PROCESS_GRAPH = Messages.getString(GraphTSJobAdapter.class, "load.graph.text");
      /**  A message to display when a graph is not available */
      public static final String NOT_AVAILABLE_GRAPH = Messages.getString(GraphTSJobAdapter.class, "no.graph.text");

      // the reload action
      /**  A message to display for 'refresh' content */
      public static final String REFRESH_CONTENT = Messages.getString(GraphTSJobAdapter.class, "refresh.text");
      /**  A message to display for 'reload' content */
      public static final String RELOAD_CONTENT = Messages.getString(GraphTSJobAdapter.class, "reload.text");

      // the select action
      /**  A message to display as action text for 'select nodes' */
      public static final String SELECT_TEXT = Messages.getString(GraphTSJobAdapter.class, "select.text");
      /**  A message to display as action tooltip for 'select nodes' */
      public static final String SELECT_TOOL = Messages.getString(GraphTSJobAdapter.class, "select.tooltip.text");

      // the pan action
      /**  A message to display as action text for 'pan nodes' */
      public static final String PAN_TEXT = Messages.getString(GraphTSJobAdapter.class, "mousePan.text");
      /**  A message to display as action tooltip for 'pan nodes' */
      public static final String PAN_TOOL = Messages.getString(GraphTSJobAdapter.class, "mousePan.tooltip.text");

      // the mzoom action
      /**  A message to display as action text for 'marquee zoom' */
      public static final String MZOOM_TEXT = Messages.getString(GraphTSJobAdapter.class, "marquee.text");
      /**  A message to display as action tooltip for 'marquee zoom' */
      public static final String MZOOM_TOOL = Messages.getString(GraphTSJobAdapter.class, "marquee.tooltip.text");

      // the izoom action
      /**  A message to display as action text for 'zoom in/out' */
      public static final String IZOOM_TEXT = Messages.getString(GraphTSJobAdapter.class, "interactZoom.text");
      /**  A message to display as action tooltip for 'zoom in/out' */
      public static final String IZOOM_TOOL = Messages.getString(GraphTSJobAdapter.class, "interactZoom.tooltip.text");

      // the nedges action
      /**  A message to display as action text for 'navigate nodes' */
      public static final String NEDGES_TEXT = Messages.getString(GraphTSJobAdapter.class, "navigate.text");
      /**  A message to display as action tooltip for 'navigate nodes' */
      public static final String NEDGES_TOOL = Messages.getString(GraphTSJobAdapter.class, "navigate.tooltip.text");
      
      // the fit action
      /** A message to display as action text for 'Fit in canvas' */
      public static final String FIT_TEXT = Messages.getString(GraphTSJobAdapter.class, "fit.text");
      /** A message to display as action tooltip for 'Fit in canvas' */
      public static final String FIT_TOOL = Messages.getString(GraphTSJobAdapter.class, "fit.tooltip.text");
      
      /**  A message to display as action tooltip for 'Export Graph To...' */
      public static final String EXPORT_TO = Messages.getString(GraphTSJobAdapter.class, "exportGraph.to");

    /**  A structure that holds all graph information */
    protected GraphInfoAdapter graphInfo = null;

    /**  The T.S. canvas object used for displaying the internal graphs */
    protected TSSwingCanvas canvas = null;
    /**  The tool that is currently selected in the canvas */
    protected TSTool currentTool = null;

    // graph info
    protected TSEGraphManager graphManager = null;
    protected TSEGraph processGraph = null;
    protected TSEGraph processCanceled = null;
    protected TSEGraph graphNotAvailable = null;

    protected EZEntityID id = null;

    // 2 marks the job as needing a refresh
    protected int status = 2;

    // actions
    /**  A action used for reloading the content depending on the status (refresh/reload) */
    protected Action reload = null;
    /**  A action used for selecting nodes */
    protected Action select = null;
    /**  A action used for panning the canvas */
    protected Action pan = null;
    /**  A action used for performing a marquee zoom */
    protected Action mzoom = null;
    /**  A action used for performing a incremental zoom */
    protected Action izoom = null;
    /**  A action used for navigating nodes related to the selected node */
    protected Action nedges = null;
    
    // fit and print actions
    /** A action used for fit in canvas **/
    protected Action fitAction = null;
    protected AnalysisViewPrintHandler analysisViewPrintHandler = new AnalysisViewPrintHandler();
    protected AnalysisExportCanvasHandler analysisExportCanvasHandler = new AnalysisExportCanvasHandler();
    
    public static final String EXPORT_GRAPH_ACTION_ID = "exportGraph";
    private ExecExportStatus execExportStatus = null;
    
    public static final String ACTION_PROPERTY = "action";
    
    
    /**
     * Class GraphTSJobAdapter - simple constructor for the AnalysisJob instance
     *
     * @param info A message to be displayed with the job
     */
    public GraphTSJobAdapter(String info) {
        super(info);
    }

    /**
     * method buildComponents - build the internal components before showing the container
     *
     * @param parent The object that can be used as a parent when constructing components
     */
    public abstract void buildComponents(Composite parent);
    
    /**
     * method getGraphInfo - used to get the graph info, if available
     *
     * @return The graph info object, or null if not available
     */
    public GraphInfo getGraphInfo() {
        return graphInfo;
    }
    
    /**
     * method createProcessGraphs - creates several graphs that represent process states:
     * a) processGraph: loading process
     * b) processCanceled: the task has been canceled
     * c) graphNotAvailable: no graph is available
     */
    protected void createProcessGraphs() {
        // build process nodes
        processGraph = (TSEGraph)graphManager.addGraph();
        processCanceled = (TSEGraph)graphManager.addGraph();
        graphNotAvailable = (TSEGraph)graphManager.addGraph();

        // customize graphs
        TSENode load = (TSENode)processGraph.addNode();
        load.setName(PROCESS_GRAPH);
        TSENode cancel = (TSENode)processCanceled.addNode();
        cancel.setName(PROCESS_CANCELED);
        cancel.setResizability(3);
        TSENode notAvailable = (TSENode)graphNotAvailable.addNode();
        notAvailable.setName(NOT_AVAILABLE_GRAPH);
    }

    /**
     * method setCurrentTool - sets the given tool as the active tool
     *
     * @param toolType The type of tool that is found in the tool manager
     */
    public void setCurrentTool(int toolType) {
        // change the current tool
        TSToolManager toolManager = canvas.getToolManager();
        // Unknown tool types leave the active tool unchanged, but the current tool is still
        // re-read and focus still moves to the canvas.
        switch (toolType) {
            case 6: // select
                toolManager.setActiveTool(TSViewingToolHelper.getSelectTool(toolManager));
                break;
            case 1: // pan
                toolManager.setActiveTool(TSViewingToolHelper.getPanTool(toolManager));
                break;
            case 2: // marquee zoom
                toolManager.setActiveTool(TSViewingToolHelper.getZoomTool(toolManager));
                break;
            case 3: // interactive zoom
                toolManager.setActiveTool(TSViewingToolHelper.getInteractiveZoomTool(toolManager));
                break;
            case 4: // link navigation
                // no trip duration
                TSELinkNavigationTool tool = TSViewingToolHelper.getLinkNavigationTool(toolManager);
                // A zero trip duration makes link navigation jump straight to the target.
                tool.setTripDuration(0);
                toolManager.setActiveTool(tool);
                break;
        }
        currentTool = toolManager.getActiveTool();
        canvas.requestFocus();
    }

    /**
     * method registerTools - register the tools with the tool manager
     */
    public void registerTools() {
        TSEZoomTool mzoom = null;
        
        // add marquee zoom tool to the canvas
        mzoom = new TSEZoomTool();
        TSViewingToolHelper.registerZoomTool(canvas.getToolManager(), mzoom);
        
        // add interactive zoom tool to the canvas
        TSEInteractiveZoomTool izoom = new TSEInteractiveZoomTool();
        TSViewingToolHelper.registerInteractiveZoomTool(canvas.getToolManager(), izoom);
        
        // install the pan tool
        TSEPanTool pan = new TSEPanTool();
        TSViewingToolHelper.registerPanTool(canvas.getToolManager(), pan);
        
        // create the link navigation tool and add it to the canvas
        TSELinkNavigationTool nedges = new TSELinkNavigationTool();
        TSViewingToolHelper.registerLinkNavigationTool(canvas.getToolManager(), nedges);
        
        // create the select tool
        TSESelectTool select = new TSESelectTool();
        TSViewingToolHelper.registerSelectTool(canvas.getToolManager(), select);

        // install move selected tool 
        TSEMoveSelectedTool moveTool = new TSEMoveSelectedTool();
        TSEditingToolHelper.registerMoveSelectedTool(canvas.getToolManager(), moveTool);
       
        // install region selection tool
        TSESelectRegionTool selectRegionTool = new TSESelectRegionTool();
        TSViewingToolHelper.registerSelectRegionTool(canvas.getToolManager(), selectRegionTool);
  
        // set the pan tool as active
        canvas.getToolManager().switchTool(TSViewingToolHelper.getPanTool(canvas.getToolManager()));
    }

    /**
     * method makeGraphActions - builds the actions used by the graph panel
     */
    public void makeGraphActions() {
        reload = new Action() {
            public void run() {
                // Status 2 marks the content as dirty before init reloads it, so isDirty reports
                // true until a load resets the status.
                status = 2;
                init();
            }
        };
        reload.setText(RELOAD_CONTENT);
        reload.setToolTipText(RELOAD_CONTENT);
      ImageDescriptor imageDescriptor = Activator.getImageDescriptor("icons//reload.png");
      reload.setImageDescriptor(imageDescriptor);                    

        select = new Action(SELECT_TEXT, Action.AS_RADIO_BUTTON)
        {
            public void run()
            {
                setCurrentTool(6);
            }
        };

        select.setChecked(false);
        select.setToolTipText(SELECT_TOOL);
        imageDescriptor = ImageDescriptor.createFromFile(InternalLoadResource.class, "select.gif");
        select.setImageDescriptor(imageDescriptor);

        pan = new Action(PAN_TEXT, Action.AS_RADIO_BUTTON)
        {
            public void run() {
                setCurrentTool(1);
            }
        };
        pan.setChecked(false);
        pan.setToolTipText(PAN_TOOL);
        imageDescriptor = ImageDescriptor.createFromFile(InternalLoadResource.class, "pan.gif");
        pan.setImageDescriptor(imageDescriptor);

        mzoom = new Action(MZOOM_TEXT, Action.AS_RADIO_BUTTON)
        {
            public void run() {
                setCurrentTool(2);
            }
        };
        mzoom.setChecked(false);
        mzoom.setToolTipText(MZOOM_TOOL);
        imageDescriptor = ImageDescriptor.createFromFile(InternalLoadResource.class, "marqueezoom.gif");
        mzoom.setImageDescriptor(imageDescriptor);

        izoom = new Action(IZOOM_TEXT, Action.AS_RADIO_BUTTON)
        {
            public void run()
            {
                setCurrentTool(3);
            }
        };
        izoom.setChecked(false);
        izoom.setToolTipText(IZOOM_TOOL);
        imageDescriptor = ImageDescriptor.createFromFile(InternalLoadResource.class, "interactiveZoom.gif");
        izoom.setImageDescriptor(imageDescriptor);

        nedges = new Action(NEDGES_TEXT, Action.AS_RADIO_BUTTON)
        {
            public void run() {
                setCurrentTool(4);
            }
        };
        nedges.setChecked(false);
        nedges.setToolTipText(NEDGES_TOOL);
        imageDescriptor = ImageDescriptor.createFromFile(InternalLoadResource.class, "linkNavigation.gif");
        nedges.setImageDescriptor(imageDescriptor);

        fitAction = new Action() {
            public void run() {
                transmitCommand(getFitCommand());
            }
        };
        fitAction.setText(FIT_TEXT);
        fitAction.setToolTipText(FIT_TOOL);
        imageDescriptor = ImageDescriptor.createFromFile(InternalLoadResource.class, "fitInCanvas.gif");
        fitAction.setImageDescriptor(imageDescriptor);
    }

    /**
     * method getFitCommand - returns a command depending on the implementation
     *
     * @return The fit command for the canvas
     */
    public abstract TSCommand getFitCommand();

    /**
     * method transmitCommands - queues the command(s) for execution on the Swing event thread
     *
     * @param commands The lists of commands needed; if the parameter is empty, then nothing happens
     */
    public void transmitCommands(final List commands) {
        transmitCommands(commands, false);
    }
    
    /**
     * method transmitCommands - queues the command(s) for execution on the Swing event thread
     *
     * @param commands The lists of commands needed; if the parameter is empty, then nothing happens
     * @param wait If TRUE then the execution waits for the command to finish; if false, then the execution returns as soon as the command is queued
     */
    public void transmitCommands(final List commands, boolean wait) {
        // A null or empty list returns silently; one command is sent as is, several are wrapped
        // into one group command so undo and redo treat them as a single step.
        if (commands == null || commands.size() <= 0) return;

        try {
            // we can have multiple commands that must be transmitted al-together
            // in order to use the undo/redo mechanism
            if(commands.size() == 1) {
                // the list of commands stores only one element, just transmit it
                transmitCommand((TSCommand)commands.get(0), wait);
            }
            else {
                // create a group command that adds all the other commands in it
                TSGroupCommand gCmd = new TSGroupCommand();
                for(Iterator cIt = commands.iterator(); cIt.hasNext(); ) {
                    gCmd.add((TSCommand)cIt.next());
                }
                // transmit the group command
                transmitCommand(gCmd, wait);
            }
        }
        catch(Throwable t) {
            L.error("error while transmitting command(s):", t);
        }
    }

    /**
     * method transmitCommand - queues the command for execution on the Swing event thread
     *
     * @param cmd The commands needed; if the parameter is empty, then nothing happens
     */
    public void transmitCommand(TSCommand cmd) {
        transmitCommand(cmd, false);
    }

    /**
     * method transmitCommand - queues the command for execution on the Swing event thread
     *
     * @param cmd The commands needed; if the parameter is empty, then nothing happens
     * @param wait If TRUE then the execution waits for the command to finish; if false, then the execution returns as soon as the command is queued
     */
    public void transmitCommand(final TSCommand cmd, boolean wait) {
        // A null command is ignored.
        if (cmd != null) {
            // create a swing runnable and run it
            Runnable run = new Runnable() {
                public void run() {
                    // Runs on the Swing event thread, where the command manager transmits the
                    // command; the timing log is written only once a job start time has been set.
                    // A view closed before this runs has released the canvas: nothing is sent.
                    if (canvas == null) {
                        return;
                    }
                    TSCommandManager mgr = canvas.getCommandManager();
                    mgr.transmit(cmd);
                    
                    if (getJobStartTime() > 0){
                        long fullDuration = System.currentTimeMillis() - getJobStartTime();
                        L.info("{} - duration: {} ms", getAnalysisTypeName(), Long.valueOf(fullDuration));
                    }
                }
            };

            // With wait set, this blocks until the event thread has run the command; calling it
            // that way from the event thread itself makes invokeAndWait throw an Error, which the
            // catch below does not handle.
            if (wait) {
                try {
                    SwingUtilities.invokeAndWait(run);
                } catch (Exception e) {
                    L.error("while transmmiting command", e);
                }
            }
            else {
                SwingUtilities.invokeLater(run);
            }
        }
    }

    protected long getJobStartTime()
    {
      return jobStartTime;
    }
    
    /**
     * Jobs of family "GRAPH_JOB" match here, so they can be found or cancelled as a group; other
     * families fall through to the superclass.
     */
    public boolean belongsTo(Object family)
    {
      
      if ("GRAPH_JOB".equals(family))
      {
        return true;
      }

      return super.belongsTo(family);
      
    }
    
    /**
     * Tears down in order: open export and print windows are disposed first, then the mouse tool
     * is unregistered and cleaned, undo history is cleared and the canvas dropped; a failure
     * disposing the graph manager is only logged so the remaining references are still cleared.
     */
    public void closing() 
    {
      if(this.analysisExportCanvasHandler != null) 
      {
        if(analysisExportCanvasHandler.saveAsWindow != null) 
        {
          analysisExportCanvasHandler.saveAsWindow.dispose();
          analysisExportCanvasHandler.saveAsWindow = null;
        }
        this.analysisExportCanvasHandler = null;
      }
      if(this.analysisViewPrintHandler != null) 
      {
        if(analysisViewPrintHandler.printPreviewWindow != null) 
        {
          analysisViewPrintHandler.printPreviewWindow.dispose();
          analysisViewPrintHandler.printPreviewWindow = null;
        }
        this.analysisViewPrintHandler = null;
      }
            
      // release the mouse tool and the canvas
      if (canvas != null) {
          if(canvas.getToolManager() != null) {
              // The mouse tool is looked up by the name "mouse"; if none is registered, nothing is
              // unregistered.
              EZMouseTool mouseTool = (EZMouseTool)canvas.getToolManager().getTool("mouse");
              if(mouseTool != null) {
                  canvas.getToolManager().unregister("mouse");
                  mouseTool.clean();
              }
          }
        
          // no undo for this canvas
          TSCommandManager mgr = canvas.getCommandManager();
          mgr.clearUndoHistory();
          // clean the canvas
          canvas = null;
      }
      currentTool = null;
      execExportStatus = null;
      fitAction = null;
      // dispose the graph manager
      try {
          graphManager.dispose();
      }
      catch(Throwable th) {
          L.warn("error disposing graph manager", th);
      }
      graphManager = null;
      // Assumes createProcessGraphs ran; the three state graphs are disposed without a null check.
      graphNotAvailable.dispose();
      graphNotAvailable = null;
      izoom = null;
      mzoom = null;
      nedges = null;
      pan = null;
      processCanceled.dispose();
      processCanceled = null;
      processGraph.dispose();
      processGraph = null;
      reload = null;
      select = null;
      
      if (graphInfo != null){
        graphInfo.dispose();
        graphInfo = null;
      }
    }
    
  protected abstract IStatus run(IProgressMonitor monitor);
  protected abstract List<TSCommand> doLayout(int layout);
    /**
   * method changeActionsState - based on the parameter, this method changes the state for 
   * all the actions of the job
   *
   * @param state The new state for the actions
   */
  public void changeActionsState(boolean state) {
      // Each action is touched only if it exists, so this is safe to call before makeGraphActions
      // and after closing.
      if(fitAction != null) {
          fitAction.setEnabled(state);
      }
      if(izoom != null) {
          izoom.setEnabled(state);
      }
      if(mzoom != null) {
          mzoom.setEnabled(state);
      }
      if(nedges != null) {
          nedges.setEnabled(state);
      }
      if(pan != null) {
          pan.setEnabled(state);
      }
      if(select != null) {
          select.setEnabled(state);
      }
  }
    
  
  
  
    /**
     * The menu and toolbar lists hold the same items in the same order: fit, a separator, then the
     * five tool actions; these actions must already be built.
     */
    protected List getMenuItems()
    {
        List menuItems = new ArrayList();
        menuItems.add(new ActionContributionItem(fitAction));
        menuItems.add(new Separator());
        menuItems.add(new ActionContributionItem(select));
        menuItems.add(new ActionContributionItem(pan));
        menuItems.add(new ActionContributionItem(mzoom));
        menuItems.add(new ActionContributionItem(izoom));
        menuItems.add(new ActionContributionItem(nedges));
        return menuItems;
    }
  
    protected List getToolBarItems()
    {
        List toolBarItems = new ArrayList();
        toolBarItems.add(new ActionContributionItem(fitAction));
        toolBarItems.add(new Separator());
        toolBarItems.add(new ActionContributionItem(select));
        toolBarItems.add(new ActionContributionItem(pan));
        toolBarItems.add(new ActionContributionItem(mzoom));
        toolBarItems.add(new ActionContributionItem(izoom));
        toolBarItems.add(new ActionContributionItem(nedges));
        return toolBarItems;
    }
    
  
    protected TSSwingCanvas createCanvas()
    {
      canvas = new TSSwingCanvas();

      // --------------------
      // customize preferences
      // --------------------

      // modify some defaults on a preference data
      TSPreferenceData preferenceData = canvas.getPreferenceData();

      // grid preferences
      TSGridPreferenceTailor gridPreferenceTailor = new TSGridPreferenceTailor(preferenceData);
      gridPreferenceTailor.setLineGrid();
      // Grid lines are spaced 10 units apart in both directions.
      gridPreferenceTailor.setSpacingX(SPACING_NODE);
      gridPreferenceTailor.setSpacingY(SPACING_NODE);

      // zooming levels
      TSSwingCanvasPreferenceTailor swingCanvasPreferenceTailor = new TSSwingCanvasPreferenceTailor(preferenceData);
      // Zoom is clamped from 0.005, that is half a percent, up to 90 times.
      swingCanvasPreferenceTailor.setMinimumZoomLevel(0.005d);
      swingCanvasPreferenceTailor.setMaximumZoomLevel(90d);

      // disable animations
      TSAnimationPreferenceTailor animationTaylor = new TSAnimationPreferenceTailor(preferenceData);
      animationTaylor.setLayoutFadeAnimation(false);
      animationTaylor.setLayoutInterpolationAnimation(false);
      animationTaylor.setViewportChangeAnimation(false);
      
      TSViewingToolPreferenceTailor vttaylor = new TSViewingToolPreferenceTailor(preferenceData);
      // Link navigation speed is set to 5000.
      vttaylor.setLinkNavigationSpeed(5000);
      
      // enable tooltips (on nodes, links, etc.)
      swingCanvasPreferenceTailor.setTooltipsEnabled(true);

      // Records whatever tool the new canvas starts with, before registerTools changes it.
      currentTool = canvas.getToolManager().getActiveTool();
      
      // add custom menus to trigger menu action
      ActionListener menuAction = new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              // get the mouse tool and show it's menu again
              EZMouseTool mouseTool = (EZMouseTool)canvas.getToolManager().getTool("mouse");
              mouseTool.makeRightClickMenu();
          }
      };
      canvas.registerKeyboardAction(menuAction, "KeyboardContextMenu", 
                                    KeyStroke.getKeyStroke(KeyEvent.VK_CONTEXT_MENU, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
      canvas.registerKeyboardAction(menuAction, "KeyboardContextMenu", 
                                    KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.SHIFT_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
      return canvas;
    }
    
    /**
     * Print and export are offered only when the registry check passes; each check also fires a
     * property change on the preference store, with false as the old value and the check result as
     * the new one.
     */
    protected Map getGlobalActions()
    {
    Map actions = new HashMap();
    
    Registry reg = Registry.getInstance();
    
    boolean enabled = reg.check("print.tsgraph");
    PlatformUI.getPreferenceStore().firePropertyChangeEvent(GraphTSJobAdapter.ACTION_PROPERTY, new Boolean(false), new Boolean(enabled));
  
    if(enabled) {
        actions.put(ActionFactory.PRINT.getId(), analysisViewPrintHandler);
    }
    
    enabled = reg.check("export.tsgraph");
    PlatformUI.getPreferenceStore().firePropertyChangeEvent(GraphTSJobAdapter.ACTION_PROPERTY, new Boolean(false), new Boolean(enabled));
  
    if(enabled) {
        actions.put(EXPORT_GRAPH_ACTION_ID, analysisExportCanvasHandler);
    }
    
    return actions;
  }
  
    protected boolean getRefreshState()
    {
      return true;
    }
    
    public boolean isDirty()
    {
      // Only status 2 counts as dirty; any other value is clean.
      if (status == 2) return true;
      return false;
    }
    
    public void markAsDirty()
    {
      status = 2;
    }

    /**
     * A shared-scope analysis runs its command first and schedules the job only for an active
     * status; pending, denied and error statuses go back to the analysis, and any other status
     * does nothing.
     */
    protected void scheduleJob()
    {
      // is this is a shared analysis command then we should do it remotely
      
      if (analysis.scopeIsShared())
      {
        // get the command to be executed
        Command command = analysis.getCommandToExec();
        // execute the command
        
        command.execute();
        
        // get the result
        
        EnumMap<RequestConstants.AnalysisRequestReturnKeys, Object> commResult = command.getResult();
        // The request id is stored before the status is examined, so pending handling can pass it
        // back.
        analysis.setRequestID((Integer)commResult.get(RequestConstants.AnalysisRequestReturnKeys.ANALYSIS_KEY_REQUEST_ID));
        RequestConstants.RequestStatus requestStatus = (RequestConstants.RequestStatus)commResult.get(RequestConstants.AnalysisRequestReturnKeys.RETURN_KEY_STATUS);
        switch(requestStatus)
        {
          case STATUS_ACTIVE:
            schedule(); // if the action is OK - we can schedule the analysis
            break;
          case STATUS_PENDING:
            analysis.requestPending(commResult, analysis.getRequestID());
            break;
          case STATUS_DENIED:
            L.debug("operation is not allowed!");
            analysis.analysisDenied(commResult);
            break;
          case STATUS_ERROR:
            analysis.analysisError(commResult);
            break;
          default: 
            break;
        }
      }
      else
      {
        schedule();
      }
    }
    
    
    protected String getAnalysisTypeName()
    {
      return analysis.getType().toString();
    }
    
    // =======================================================
    // = Inner classes to support print and export to graphic files 
    // =======================================================
    protected class AnalysisExportCanvasHandler extends Action
    {
        EZExportGraphDialog saveAsWindow;
        
        public void run()
        {
            // The dialog is shown from a new thread, so this action returns at once while the
            // dialog and the wait below run outside the calling thread.
            Thread nt = new Thread(new Runnable() {
                Object obj = new Object();
                
                public void run() {
                    L.trace("in, beg {}", Thread.currentThread());

                    Component frame = canvas;
                    
                    L.debug("canvas={}", canvas);
                    L.debug("canvas.parent={}", canvas.getParent());
                    
                    // Climb to the top-level AWT ancestor of the canvas; only a Frame can own the
                    // dialog, so any other root is logged and no dialog opens.
                    while (frame.getParent() != null) {
                        L.debug("frame={}", frame);
                        L.debug("parent={}", frame.getParent());
                        frame = frame.getParent();
                    }
                    
                    if(frame instanceof Frame) {
                        // The dialog offers PDF, JPEG, SVG and PNG, combined as one bit mask of
                        // the format flags.
                        saveAsWindow = new EZExportGraphDialog(
                                                                  (Frame)frame, Messages.getString(GraphTSJobAdapter.class, "exportGraph.dialog.title"), canvas,
                                                                  TSESaveAsImageDialog.PDF_FORMAT | TSESaveAsImageDialog.JPEG_FORMAT | TSESaveAsImageDialog.SVG_FORMAT | TSESaveAsImageDialog.PNG_FORMAT, obj);
                        
                        // rearrange the dialog panels into a resizable grid bag layout
                        Component[] windowComponents = saveAsWindow.getComponents();
                        for(Component component : windowComponents) {
                            if(component instanceof JRootPane) {
                                Component[] mainPanelComponents = ((JRootPane)component).getComponents();
                                for(Component mpComponent : mainPanelComponents) {
                                    if(mpComponent instanceof JLayeredPane) {
                                        Component[] layerComponents = ((JLayeredPane)mpComponent).getComponents();
                                        for(Component wComponent : layerComponents) {
                                            if(wComponent instanceof JPanel) {
                                                JPanel panel = (JPanel)wComponent;
                                                List<Component> componentPanels = new ArrayList<Component>();
                                                for(Component pComponent : panel.getComponents()) {
                                                    componentPanels.add(pComponent);
                                                }
                                                
                                                // The panel's children are copied out before
                                                // removeAll, because they must be re-added under the
                                                // new grid bag layout.
                                                panel.removeAll();
                                                GridBagConstraints c = new GridBagConstraints();
                                                GridBagLayout gridbag = new GridBagLayout();
                                                c.fill = GridBagConstraints.BOTH;
                                                gridbag.setConstraints(panel, c);                                               
                                                panel.setLayout(gridbag);
                                                
                                                // The first child takes row 0, anchored at the top
                                                // left with weight 0.5 so it absorbs resizing; every
                                                // later child gets row 1 with zero weight at the
                                                // bottom right, so all later children share that
                                                // same cell.
                                                for(int indexComp = 0; indexComp < componentPanels.size(); indexComp++) {
                                                    if(indexComp == 0) {
                                                        c.gridx = 0;
                                                        c.gridy = 0;
                                                        c.anchor = GridBagConstraints.FIRST_LINE_START;
                                                        c.weightx = 0.5;
                                                        c.weighty = 0.5;
                                                        Insets internalPadding = new Insets(0,10,0,10);
                                                        c.insets = internalPadding;
                                                    }
                                                    else {
                                                        c.gridx = 0;
                                                        c.gridy = 1;
                                                        c.anchor = GridBagConstraints.LAST_LINE_END;
                                                        c.weightx = 0.0;
                                                        c.weighty = 0.0;
                                                        Insets internalPadding = new Insets(10,10,10,10);
                                                        c.insets = internalPadding;
                                                    }                                              
                                                    gridbag.setConstraints(componentPanels.get(indexComp), c);    
                                                    panel.add(componentPanels.get(indexComp));                                                   
                                                }
                                            }
                                        }
                                        
                                    }
                                }
                            }
                        }
                        
                        // Resizing is allowed only after the layout is rebuilt, so the first panel
                        // can grow with the window.
                        saveAsWindow.setResizable(true);
                        saveAsWindow.setVisible(true);
                        
                        if (saveAsWindow.okPressed()) {
                            synchronized (obj) {
                                try {
                                    L.trace("before wait on obj");
                                    // The export dialog runs in another thread and is handed obj,
                                    // so this wait holds this thread until that side has finished
                                    // and notified on the same monitor; without it the export
                                    // result would be read before the export has finished.
                                    while (!saveAsWindow.isExportDone()) {
                                        obj.wait();
                                    }
                                    L.trace("after wait on obj");
                                } catch (InterruptedException e) {
                                    L.error("error at waiting for export finish", e);
                                }
                            }
                            
                            // Only a finished, successful export updates the status; a cancelled
                            // dialog or failed export leaves the previous status untouched.
                            if (saveAsWindow.isExportOk()) {
                                if (execExportStatus == null) {
                                    execExportStatus = new ExecExportStatus();
                                }
                                execExportStatus.exportStatus = saveAsWindow.isExportOk();
                                execExportStatus.exportFile = saveAsWindow.getExportFile();
                                execExportStatus.openFileOnExportOk = saveAsWindow.isOpenFileOnExportOk();

                                // Execute this code in Eclipse UI Thread
                                Display.getDefault().syncExec(execExportStatus);

                            }
                        }
                    } else {
                        L.warn("export;no frame found. frame={}", frame);
                    }
                    
                    L.trace("in, end {}", Thread.currentThread());
                }
            });
            
            nt.start();

            L.trace("out, end {}", Thread.currentThread());
        } 
    }
    
    class AnalysisViewPrintHandler extends Action
    {
        EZPrintPreviewWindow printPreviewWindow;
        
        public void run()
        {
            // Like export, print preview opens in its own thread so the calling action returns
            // immediately.
            Thread nt = new Thread(new Runnable()
            {

                public void run()
                {
                    L.trace("in, beg {}", Thread.currentThread());

                    // The frame is found from the graph info's canvas component, unlike export,
                    // which walks up from the canvas field; graph info must be non-null here.
                    Component frame = getGraphInfo().getCanvasComponent();

                    while (frame.getParent() != null)
                    {
                        frame = frame.getParent();
                    }

                    if (frame instanceof Frame)
                    {
                        
                        // A4 portrait page with one inch margins
                        TSPreferenceData data = new TSPreferenceData();
                        
                        data.setOption(null, "page:orientation", TSPageSetupPreferenceTailor.PORTRAIT);
                        data.setOption(null, "page:width", 595.27);
                        data.setOption(null, "page:height", 841.89);
                        data.setOption(null, "page:rightMargin", 72d);
                        data.setOption(null, "page:bottomMargin", 72d);
                        data.setOption(null, "page:topMargin", 72d);
                        data.setOption(null, "page:leftMargin", 72d);

                        
                        printPreviewWindow = new EZPrintPreviewWindow(
                            (Frame) frame, Messages.getString(GraphTSJobAdapter.class, "print.dialog.title"), canvas);
                        
                        // The page data is applied before the window is shown, so the preview
                        // opens with these page settings.
                        printPreviewWindow.setPreferenceData( data, true, false );
                        
                        L.debug( "pageOrientation before open print preview= {}", data.getValue( null, "page:orientation" ) );
                        
                        printPreviewWindow.setVisible(true);
                        
                        L.debug( "pageOrientation after closing print preview= {}", data.getValue( null, "page:orientation" ) );
                        
                    }
                    else
                    {
                        L.warn("print;no frame found. frame={}", frame);

                    }
                    
                    L.trace("in, end {}", Thread.currentThread());
                }
                
            });
            
            nt.start();
            
            L.trace("out, end {}", Thread.currentThread());
        }
    }

    //============================================================
    // = inner class to support actions with long running operation
    //============================================================
    protected abstract class ProgressAction extends Action
    {
        protected Job job;

        protected class ProgressJob extends Job implements GraphTranslateJob
        {
            private GraphInfo graphInfo;

            public ProgressJob()
            {
                super(Messages.getString(GraphTSJobAdapter.class, "progress.job.text"));
            }
            
            public ProgressJob(GraphInfo graphInfo)
            {
              this();
              this.graphInfo = graphInfo;
            }

            protected IStatus run(IProgressMonitor monitor)
            {
                // only if the action is checked
                if (ProgressAction.this.isChecked())
                {
                    boolean previousRefreshState = GraphTSJobAdapter.this.getRefreshState();
                    // disable the reload action
                    GraphTSJobAdapter.this.reload.setEnabled(false);
                    // changes the state of the actions
                    changeActionsState(false);
                    // do the action
                    ProgressAction.this.execute(monitor);
                    // enable the actions again
                    GraphTSJobAdapter.this.changeActionsState(true);
                    GraphTSJobAdapter.this.reload.setEnabled(previousRefreshState);
                }
                return Status.OK_STATUS;
            }

            public void buildComponents(Composite parent) {
                // nothing to build
            }

            public GraphInfo getGraphInfo()
            {
                return graphInfo ;
            }

            public void init()
            {
                // nothing to do here
            }

            public boolean isDirty()
            {
                return false;
            }

            public void markAsDirty()
            {
                // nothing to do here
            }


            /**
             * With graph info present, membership is strictly "GRAPH_JOB"; without it the Job
             * default decides.
             */
            public boolean belongsTo(Object family)
            {
              if (graphInfo != null) 
              {
                if ("GRAPH_JOB".equals(family))
                {
                  return true;
                }
                else
                {
                  return false;
                }
              }
              else
              {
                return super.belongsTo(family);
              }

            }
        }

        public ProgressAction(String name, int style, GraphInfo graphInfo) {
            super(name, style);
            job = new ProgressJob(graphInfo);
            // Marked as a user job so the platform shows its progress.
            job.setUser(true);
        }
        
        public ProgressAction(String name, int style) {
            super(name, style);
            job = new ProgressJob();
            job.setUser(true);
        }
        
        public ProgressAction() {
          job = new ProgressJob();
          job.setUser(true);
        }

        public abstract void execute(IProgressMonitor monitor);

        /**
         * The job takes the action's current text as its name on each run before it is scheduled.
         */
        public void run() {
            job.setName(getText());
            job.schedule();
        }

        public void dispose()
        {
            // After dispose, run would fail, since the job reference is cleared.
            job = null;
        }
    }

}
