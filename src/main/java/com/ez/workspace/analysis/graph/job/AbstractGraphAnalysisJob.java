/*
 * Runs one analysis as a background job and shows its result as a laid-out graph on a Swing canvas
 * inside an SWT composite. buildComponents creates the viewer, canvas, tools, layout actions and
 * overview panel, and init checks the registry before scheduling the job. run then computes
 * results through the subclass hooks, loads the model's graph, sends the current layout plus a fit
 * command, and waits for the layout to settle. The status field steers run: 2 starts a full
 * rebuild, 32 only redraws, success leaves 8, and a cancel or error resets it to 2. Each change of
 * the displayed graph goes through SwingUtilities.invokeAndWait, so the job thread blocks until
 * the canvas has been updated.
 */
package com.ez.workspace.analysis.graph.job;

import com.ez.internal.id.EZEntityID;
import com.ez.internal.id.EZSegment;
import com.ez.internal.utils.LogUtil;
import com.ez.protection.Registry;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.gui.EZFitInCanvasCommand;
import com.ez.workspace.analysis.graph.gui.GraphFlowViewer;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.test.TestFileGraphExporter;
import com.ez.workspace.change.DirtyStatus;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.model.segments.AnalysisIDSegment;
import com.ez.workspace.ui.Activator;
import com.ez.workspace.ui.internal.Messages;
import com.ez.workspace.utils.WorkspaceLogUtil;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.interactive.TSInteractivePreferenceTailor;
import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.command.TSCommandInterface;
import com.tomsawyer.interactive.command.TSCommandListener;
import com.tomsawyer.interactive.command.editing.TSBaseLayoutWorker;
import com.tomsawyer.interactive.command.editing.TSELayoutCommand;
import com.tomsawyer.interactive.command.editing.TSSwingLayoutWorker;
import com.tomsawyer.interactive.swing.overview.TSEOverviewComponent;
import com.tomsawyer.licensing.TSLicenseManager;
import com.tomsawyer.service.TSServiceInputData;
import com.tomsawyer.service.layout.TSCircularLayoutInputTailor;
import com.tomsawyer.service.layout.TSHierarchicalLayoutInputTailor;
import com.tomsawyer.service.layout.TSLayoutInputTailor;
import com.tomsawyer.service.layout.TSOrthogonalLayoutInputTailor;
import com.tomsawyer.service.layout.TSSymmetricLayoutInputTailor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract root for every job that processes analysis + displays data
 */
public abstract class AbstractGraphAnalysisJob extends GraphTSJobAdapter
{

    /**
     * Legal notice text kept as a constant; no code in this class reads it.
     */
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00c2\u00a9 Copyright Example Corp. 2003, 2019.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

    /**
     * Shared by the anonymous runnables, listener and layout workers below, which log the
     * Swing-thread steps and the wait for layout.
     */
    private static Logger LOG = LoggerFactory.getLogger(AbstractGraphAnalysisJob.class);

    /**
     * Message of every OperationCanceledException this class throws; it is looked up once when the
     * class loads.
     */
    private static final String OPERATION_CANCELED = Messages.getString(AbstractGraphAnalysisJob.class,
            "operationCanceled.exception"); //$NON-NLS-1$

    /**
     * Radio actions for the four layout styles. They stay null until makeGraphActions runs and
     * become null again in closing, so changeActionsState checks each one before use.
     */
    protected ProgressAction hierarchical = null;
    protected ProgressAction circular = null;
    protected ProgressAction orthogonal = null;
    protected ProgressAction symmetric = null;
    /**
     * Layout type that finalTSGraphOperations lays out with; a layout action replaces it when the
     * user picks one (1 hierarchical, 2 circular, 3 orthogonal, 4 symmetric). The initializer
     * calls getDefaultLayout while this class's constructor runs, before any subclass field is
     * set, so an override must not read subclass instance state.
     */
    protected int currentLayoutType = getDefaultLayout();

    /**
     * Model that produces the results and graphs. It must be set before initGraphDetails, run or
     * doLayout use it; closing disposes it and sets it to null.
     */
    protected AbstractAnalysisGraphModel graphModel;

    /**
     * Display name taken from the analysis type by initialize and passed to setName.
     */
    private String name;
    /**
     * Level direction handed to the hierarchical layout tailor in doLayout; subclasses can change
     * it before a layout is built.
     */
    protected int hierarchicalDirection = 3;

    /**
     * Constructor
     * 
     * @param id
     */
    public AbstractGraphAnalysisJob(EZEntityID id)
    {
        // The job starts with an empty name that initialize replaces when the id carries an
        // analysis segment. setUser(true) marks it as a user job for Eclipse progress reporting,
        // and status 2 makes the first run a full build.
        super(""); //$NON-NLS-1$
        this.id = id;
        initialize(id);
        setUser(true);
        status = 2;
        // The graph library's license manager receives the operating system user name from the
        // user.name system property.
        TSLicenseManager.setUserName(System.getProperty("user.name")); //$NON-NLS-1$
        TSLicenseManager.axSuzszgQomlyiri();
    }

    /**
     * Looks for the analysis segment in the id; without one, analysis and the job name are left as
     * they were, although run, init and initGraphDetails read analysis directly.
     */
    protected void initialize(EZEntityID id)
    {
        EZSegment sg = id.getSegment(AnalysisIDSegment.class);

        if(sg != null)
        {
            analysis = (AbstractAnalysis)((AnalysisIDSegment)sg).getAnalysis();
            name = analysis.getType().getName();
            setName(name);
        }
    }

    /**
     * Layout type that starts checked among the layout actions and is used until the user picks
     * another; subclasses override it to start with another of the four types.
     */
    protected int getDefaultLayout()
    {
        return 1;
    }

    /**
     * Takes the graph manager from graphModel, so the model must be set first, then copies the
     * "projects" context value of the analysis onto it as an attribute, only when that value is
     * present.
     */
    protected void initGraphDetails()
    {
        graphManager = graphModel.getGraphManager();

        if(analysis.getContextValue("projects") != null) //$NON-NLS-1$
        {
            graphManager.setAttribute("projects", //$NON-NLS-1$
                    analysis.getContextValue("projects")); //$NON-NLS-1$
        }
    }

    @Override
    public void buildComponents(Composite composite)
    {
        // Nothing is built into a missing or disposed composite; the job keeps whatever components
        // it already had.
        if(composite == null || composite.isDisposed())
        {
            return;
        }

        final boolean notCreated = false;
        // The viewer is created once per job; later calls skip this block and only add the
        // overview panel if it is still missing.
        if(graphInfo.getViewer() == null || notCreated)
        {
            // create GraphFlowViewer composite and other components

            graphInfo.setViewer(new GraphFlowViewer(composite));
            // Order matters: the canvas must exist before it is registered and tools are
            // installed, and makeGraphActions must fill the layout action fields before
            // getToolBarItems and getMenuItems wrap them in contribution items.
            createCanvas();
            graphInfo.setCanvasComponent(canvas);
            registerTools();
            makeGraphActions();
            createProcessGraphs();

            graphInfo.setToolBarItems(getToolBarItems());
            graphInfo.setMenuItems(getMenuItems());
            graphInfo.setCloseHook(this);
            graphInfo.setGlobalActionsContributions(getGlobalActions());

        }

        if(graphInfo.getOverviewComponent() == null)
        {
            // create overview component
            try
            {
                // The overview panel is a Swing component built on the canvas, so it is created on
                // the Swing event thread while this thread waits; a failure is logged and the
                // method returns without an overview.
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        LOG.debug("TSEOverviewComponent invokeAndWait"); //$NON-NLS-1$
                        graphInfo.setOverviewComponent(new TSEOverviewComponent(canvas));
                    }
                });
            }
            catch(Throwable t)
            {
                LOG.warn("Could not create TSEOverviewComponent()", t); //$NON-NLS-1$
            }
            LOG.debug("TSEOverviewComponent() created"); //$NON-NLS-1$
        }
    }

    @Override
    protected IStatus run(IProgressMonitor pmonitor)
    {
        // result stays null unless the build or redraw step sets it; a null result later reaches
        // finalTSGraphOperations, which turns it into OK without laying out.
        IStatus result = null;
        // Holds the last graph the model produced, for the cancel branch below that puts it back
        // into the model.
        TSEGraph oldGraph = null;
        boolean noGraph = false;
        // Start time is kept in the inherited field; the readable timestamp is only logged.
        jobStartTime = System.currentTimeMillis();
        LOG.info("{} - start time: {}", analysis.getType().toString(), new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));

        // 500 ticks in all: 20 for beginJob, 50 for computeResults and 300 for loadGraph. After
        // that the remainder is reset to 40, spent as 10 after the redraw check, 20 for
        // finalTSGraphOperations and 10 at the end.
        SubMonitor monitor = SubMonitor.convert(pmonitor, 500);

        try
        {
            // Without a canvas nothing can be shown, so the run ends as canceled. With one, the
            // overview tool is disabled while the graph changes; finalTSGraphOperations turns it
            // back on.
            if(canvas != null)
            {
                ((TSEOverviewComponent)graphInfo.getOverviewComponent()).setToolEnabled(false);

                // Full build path for status 2. Status moves to 4 at once, becomes 8 only when the
                // run succeeds, and returns to 2 on cancel or error.
                if(status == 2)
                {
                    status = 4;
                    monitor.setTaskName(Messages
                            .getString(AbstractGraphAnalysisJob.class, "prepareResult.task.text")); //$NON-NLS-1$

                    // A false answer from beginJob aborts the run through the same cancel handling
                    // as a user cancel.
                    if(!beginJob(monitor.newChild(20)))
                    {
                        throw new OperationCanceledException(OPERATION_CANCELED);
                    }

                    // Shows the inherited processGraph on the canvas while results are computed;
                    // the overview is pointed at the canvas again after each change of displayed
                    // graph.
                    SwingUtilities.invokeAndWait(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            graphManager.setMainDisplayGraph(processGraph);
                            canvas.setGraphManager(graphManager);
                            ((TSEOverviewComponent)graphInfo.getOverviewComponent()).setCanvas(canvas);
                        }
                    });

                    // The structure tree is fed from the model before computing, again after
                    // computeResults and again after loadGraph, so it follows each stage.
                    graphInfo.setContentProviderInputTree(graphModel.getOutForStructView());

                    // compute the analysis results
                    LOG.debug("before compute analysis results"); //$NON-NLS-1$
                    // Cancellation is checked between stages; the subclass steps receive their own
                    // child monitors and can stop earlier.
                    if(shouldStop(monitor)) { throw new OperationCanceledException(OPERATION_CANCELED); }

                    // Subclass hook that fills graphModel with the analysis results, using 50 of
                    // the 500 ticks.
                    computeResults(graphModel, monitor.newChild(50));
                    LOG.debug("after compute analysis results"); //$NON-NLS-1$

                    if(shouldStop(monitor)) { throw new OperationCanceledException(OPERATION_CANCELED); }

                    // Remembered so that a cancel can restore the graph the model held before
                    // loadGraph.
                    oldGraph = graphModel.getGraph();
                    SwingUtilities.invokeAndWait(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            graphManager.setMainDisplayGraph(processGraph);
                            // graph view canvas
                            canvas.setGraphManager(graphManager);
                            ((TSEOverviewComponent)graphInfo.getOverviewComponent()).setCanvas(canvas);
                        }
                    });
                    LOG.debug("after refresh overview"); //$NON-NLS-1$

                    // update the content tree
                    Map treeInput = graphModel.getOutForStructView();
                    graphInfo.setContentProviderInputTree(treeInput);

                    // From here the build counts as OK; a later cancel throws instead, and the
                    // catch below sets CANCEL.
                    result = Status.OK_STATUS;

                    // build the graph
                    clearBeforeLoadGraph();

                    if(shouldStop(monitor)) { throw new OperationCanceledException(OPERATION_CANCELED); }

                    LOG.debug("before load graph"); //$NON-NLS-1$
                    // Loading the graph gets the largest share of the progress, 300 ticks.
                    graphModel.loadGraph(monitor.newChild(300));
                    LOG.debug("after load graph"); //$NON-NLS-1$
                    if(shouldStop(monitor)) { throw new OperationCanceledException(OPERATION_CANCELED); }

                    // Final copy for the Swing runnable; the same graph also becomes oldGraph for
                    // the cancel branch.
                    final TSEGraph oGraph = graphModel.getGraph();
                    oldGraph = oGraph;

                    SwingUtilities.invokeAndWait(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            graphManager.setMainDisplayGraph(oGraph);
                            canvas.setGraphManager(graphManager);
                            ((TSEOverviewComponent)graphInfo.getOverviewComponent()).setCanvas(canvas);
                        }
                    });

                    // update the content tree
                    treeInput = graphModel.getOutForStructView();
                    graphInfo.setContentProviderInputTree(treeInput);

                    // Hands the loaded graph, the analysis and the view info to the exporter at
                    // the end of each full build.
                    TestFileGraphExporter.exportGraph(oGraph, analysis, graphInfo);
                }

                if(shouldStop(monitor)) { throw new OperationCanceledException(OPERATION_CANCELED); }

                // Whatever the first stage left unspent, the remaining progress becomes 40 ticks
                // for the closing steps.
                monitor.setWorkRemaining(40);

                // Status 32 redraws the existing model through updateDrawing and reattaches the
                // canvas, without recomputing results or loading the graph.
                if(status == 32)
                {
                    monitor.subTask(Messages.getString(AbstractGraphAnalysisJob.class,
                            "updateGraphSettings.subtask.text")); //$NON-NLS-1$
                    graphModel.updateDrawing();
                    SwingUtilities.invokeAndWait(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            canvas.setGraphManager(graphManager);
                            ((TSEOverviewComponent)graphInfo.getOverviewComponent()).setCanvas(canvas);
                        }
                    });

                    result = Status.OK_STATUS;
                }

                if(shouldStop(monitor)) { throw new OperationCanceledException(OPERATION_CANCELED); }
                monitor.worked(10);

                TSEGraph tgraph = null;
                // Picks the graph to show. On OK it is the model's graph and status becomes 8. On
                // CANCEL, status returns to 2, the view is flagged as needing refresh, and the
                // previous graph is put back into the model or, without one, a placeholder graph
                // is chosen.
                if(result == Status.OK_STATUS)
                {
                    result = Status.OK_STATUS;
                    status = 8;
                    tgraph = graphModel.getGraph();
                }
                else if(result == Status.CANCEL_STATUS)
                {
                    status = 2;
                    if(graphInfo != null)
                    {
                        graphInfo.setDirty(DirtyStatus.BUILT_REQUIRE_REFRESH);
                    }

                    if(graphManager != null)
                    {
                        if(oldGraph != null)
                        {
                            graphModel.setGraph(oldGraph);
                            tgraph = oldGraph;
                        }
                        else
                        {
                            if(noGraph)
                            {
                                tgraph = graphNotAvailable;
                            }
                            else
                            {
                                tgraph = processCanceled;
                            }
                        }
                    }
                }

                final TSEGraph ttGraph = tgraph;
                // Shows the chosen graph before the layout commands are sent.
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        graphManager.setMainDisplayGraph(ttGraph);
                        canvas.setGraphManager(graphManager);
                        ((TSEOverviewComponent)graphInfo.getOverviewComponent()).setCanvas(canvas);
                    }
                });

                if(shouldStop(monitor)) { throw new OperationCanceledException(OPERATION_CANCELED); }

                // A one-element array lets the anonymous listener change the flag and also serves
                // as the lock. The flag starts true when status is 8; otherwise the job thread
                // waits until some command on the canvas reaches the done state.
                final boolean wait[] = { (status == 8) };
                TSCommandListener cl = new TSCommandListener()
                {
                    public int listen(TSCommandInterface commandInterface)
                    {
                        LOG.trace("command listener: {} state: {}", commandInterface, commandInterface
                                .getState().toString());
                        // The state is compared by its text; any command that reaches done
                        // releases the waiting thread, not only the layout commands.
                        if(commandInterface.getState().toString().equals("done")) //$NON-NLS-1$
                        {
                            synchronized(wait)
                            {
                                LOG.trace("mark wait[0]=true"); //$NON-NLS-1$
                                wait[0] = true;
                                wait.notifyAll();
                            }
                        }
                        return 0;
                    }
                };
                // The listener must be registered before finalTSGraphOperations sends the layout
                // commands, or the "done" event could be missed. It is removed again after the
                // wait, or on a cancel here.
                canvas.getCommandManager().addCommandListener(cl);

                try
                {
                    // Sends the layout and fit commands with 20 ticks; the result becomes CANCEL
                    // when the user declines the layout.
                    result = finalTSGraphOperations(monitor.newChild(20), result);

                    if(shouldStop(monitor)) { throw new OperationCanceledException(OPERATION_CANCELED); }
                }
                catch(OperationCanceledException e)
                {
                    // The listener is removed before rethrowing so a canceled run leaves none
                    // behind on the command manager.
                    canvas.getCommandManager().removeCommandListener(cl);
                    throw e;
                }

                // Subclass hook, called after the commands are sent and before this thread waits
                // on the flag.
                wait4Finish();

                synchronized(wait)

                {
                    // Blocks until the listener sets the flag and notifies; when the flag is
                    // already true there is no wait.
                    if(!wait[0])
                    {
                        wait.wait();
                    }
                    // For example, a canvas that is still in run mode after about 50 polls of 200
                    // ms passes the 10 s limit, and the job goes on with whatever layout state the
                    // canvas has.
                    long startTime = System.currentTimeMillis();
                    long timeout = 10000L;
                    // The canvas is polled every 200 ms while it reports run mode, for at most 10 s
                    // from the start or from a cancel. A cancel on the monitor cancels both the
                    // running action and the layout. An interrupt ends the polling.
                    while(canvas != null && canvas.isInRunMode())
                    {
                        LOG.trace("waiting for canvas.isOperationInProgress"); //$NON-NLS-1$
                        try
                        {
                            Thread.sleep(200);
                        }
                        catch(InterruptedException e)
                        {
                            break;
                        }
                        if(monitor.isCanceled())
                        {
                            canvas.cancelAction();
                            canvas.cancelLayout();
                            startTime = System.currentTimeMillis();
                        }
                        if(System.currentTimeMillis() - startTime > timeout)
                        {
                            LOG.info("tired to wait for layout");
                            break;
                        }
                    }
                }

                if(canvas != null)
                {
                    canvas.getCommandManager().removeCommandListener(cl);
                }

                if(shouldStop(monitor)) { throw new OperationCanceledException(OPERATION_CANCELED); }
                // Shows the model's graph once the layout has settled; the null checks cover a job
                // that closing has cleared in the meantime.
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(graphManager != null && graphModel != null)
                        {
                            graphManager.setMainDisplayGraph(graphModel.getGraph());
                            canvas.setGraphManager(graphManager);
                        }

                        if(graphInfo != null)
                        {
                            ((TSEOverviewComponent)graphInfo.getOverviewComponent()).setCanvas(canvas);
                        }
                    }
                });

                canvas.getToolManager().switchTool(currentTool);

                // Layout actions are enabled only for an OK result.
                changeActionsState(result == Status.OK_STATUS);
                monitor.worked(10);
            }
            else
            {
                result = Status.CANCEL_STATUS;
            }

            // A canceled result reports a denial to the analysis only when wasDenied is set; any
            // other result tells the analysis that the job finished.
            if(result == Status.CANCEL_STATUS)
            {
                if(wasDenied)
                {
                    analysis.analysisDenied(null);
                }
            }
            else
            {
                if(analysis != null)
                {
                    analysis.jobFinished(null);
                }
            }
        }
        catch(OperationCanceledException e)
        {
            // A cancel from any stage ends here: status returns to 2 so the next run rebuilds, and
            // the canvas shows the processCanceled graph. A failure while switching the display is
            // only logged, because the run is already ending.
            status = 2;
            if(wasDenied)
            {
                if(analysis != null)
                {
                    analysis.analysisDenied(null);
                }
            }

            try
            {
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        graphManager.setMainDisplayGraph(processCanceled);

                        if(canvas != null)
                        {
                            canvas.setGraphManager(graphManager);
                        }
                        if(graphInfo != null)
                        {
                            ((TSEOverviewComponent)graphInfo.getOverviewComponent()).setCanvas(canvas);
                            ((TSEOverviewComponent)graphInfo.getOverviewComponent()).updateOverview();
                        }
                    }
                });
            }
            catch(Throwable t)
            {
                LOG.warn("could not set graphManager", t); //$NON-NLS-1$
            }

            WorkspaceLogUtil.info(Messages.getString(AbstractGraphAnalysisJob.class,
                    "errorlog.infoMessage.analysisCanceled")); //$NON-NLS-1$

            LOG.debug("operation was canceled"); //$NON-NLS-1$
            result = Status.CANCEL_STATUS;
        }
        catch(Throwable t)
        {
            // Any other failure also resets status to 2, shows an error message through LogUtil,
            // logs the cause and returns CANCEL.
            status = 2;
            LogUtil.displayErrorMessage(t, Messages.getString(AbstractGraphAnalysisJob.class,
                    "errorwhileGraph.errorLog.message"), Activator.getDefault(), true); //$NON-NLS-1$
            LOG.error("error while generating graph", t); //$NON-NLS-1$
            result = Status.CANCEL_STATUS;
        }

        return result;
    }

    /**
     * Finish building the tsegraph
     * 
     * @param monitor
     * @param result
     * @return
     */
    protected IStatus finalTSGraphOperations(IProgressMonitor monitor, IStatus result)
    {

        // With no result or no graph manager there is nothing to lay out, so the result is OK and
        // actions are enabled. A null result arrives here when run started with a status other
        // than 2 or 32.
        if(result == null || graphManager == null)
        {
            result = Status.OK_STATUS;
            changeActionsState(true);
        }
        else
        {
            monitor.subTask(Messages.getString(AbstractGraphAnalysisJob.class, "layout.subtask.text")); //$NON-NLS-1$

            if(shouldStop(monitor)) { throw new OperationCanceledException(OPERATION_CANCELED); }

            // The structure tree is refreshed once more before the layout.
            graphInfo.setContentProviderInputTree(graphModel.getOutForStructView());
            // process layout

            boolean doLayoutDecision = true;
            // The model returns a message when it wants the user to confirm the layout; without
            // one the layout runs without asking.
            String message = graphModel.getMsgForLayoutDecision();
            if(message != null)
            {
                LayoutDecisionMessage msgRunn = new LayoutDecisionMessage(message);
                // syncExec shows the dialog on the SWT display thread and blocks this job thread
                // until the user answers; No sets the result to CANCEL and skips the layout.
                Display.getDefault().syncExec(msgRunn);
                doLayoutDecision = msgRunn.getDoLayoutDecision();
            }
            if(doLayoutDecision)
            {
                // Layout commands go first and the fit command last, so the view is fitted to the
                // graph after it has been laid out.
                List<TSCommand> layCmds = doLayout(currentLayoutType);
                // fit command
                TSCommand fit = new EZFitInCanvasCommand(canvas);
                List<TSCommand> cmds = new ArrayList<>();
                cmds.addAll(layCmds);
                cmds.add(fit);
                transmitCommands(cmds, false);
            }
            else
            {
                result = Status.CANCEL_STATUS;
            }

        }

        // Reload and the overview tool are enabled again whether or not the layout ran.
        if(reload != null)
        {
            reload.setEnabled(true);
        }

        if(graphInfo != null)
        {
            ((TSEOverviewComponent)graphInfo.getOverviewComponent()).setToolEnabled(true);
        }

        return result;
    }

    /**
     * Runnable that asks the Yes/No question on the display thread and keeps the answer for the
     * job thread to read once syncExec returns.
     */
    private class LayoutDecisionMessage implements Runnable
    {

        private boolean doLayoutDecision;
        private String message;

        public LayoutDecisionMessage(String message)
        {
            this.message = message;
        }

        @Override
        public void run()
        {
            // The active shell parents the dialog; getActiveShell returns null when no shell of
            // the display is active.
            Shell parent = Display.getDefault().getActiveShell();
            String title = Messages.getString(AbstractGraphAnalysisJob.class, "graph.exceed.title");
            MessageDialog dialog = new MessageDialog(parent, title, null, message, MessageDialog.WARNING,
                    new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 0);
            // Yes is button 0 and also the default button; any other return value, such as a
            // dialog closed without a choice, counts as No.
            doLayoutDecision = dialog.open() == 0;
        }

        public boolean getDoLayoutDecision()
        {
            return doLayoutDecision;
        }
    }

    /**
     * Called by run after the layout commands are sent; subclasses override it to wait for their
     * own work before the command wait begins.
     */
    protected void wait4Finish()
    {
        // empty - to be overridden
    }

    /**
     * Called during a full build after the results are computed and before loadGraph replaces the
     * graph.
     */
    protected abstract void clearBeforeLoadGraph();

    /**
     * Fills the model with the analysis results during a full build; the monitor is a 50-tick
     * child of the run's progress.
     */
    protected abstract void computeResults(AbstractAnalysisGraphModel graphModel, IProgressMonitor monitor);

    @Override
    public void init()
    {
        // schedule the job only if the analysis is enabled
        final String className = analysis.getClass().getName();
        // The registry checks the analysis class name. The preference store then fires an "action"
        // change from false to the answer, and the job is scheduled only when the check passes.
        final Registry reg = Registry.getInstance();
        final boolean enabled = reg.check(className);
        PlatformUI.getPreferenceStore()
                .firePropertyChangeEvent("action", new Boolean(false), new Boolean(enabled)); //$NON-NLS-1$

        if(enabled) scheduleJob();
    }

    @Override
    public void changeActionsState(boolean state)
    {
        // The inherited actions are switched first; the layout actions are skipped while null,
        // that is before makeGraphActions and after closing.
        super.changeActionsState(state);
        if(hierarchical != null)
        {
            hierarchical.setEnabled(state);
        }
        if(circular != null)
        {
            circular.setEnabled(state);
        }
        if(orthogonal != null)
        {
            orthogonal.setEnabled(state);
        }
        if(symmetric != null)
        {
            symmetric.setEnabled(state);
        }
    }

    @Override
    public void makeGraphActions()
    {
        super.makeGraphActions();
        // Each of the four radio actions sends its layout through transmitCommands and then stores
        // its type in currentLayoutType, so the next run lays out with the user's last choice.
        // Only the action matching the default starts checked; if getDefaultLayout returns 3,
        // orthogonal is checked and the other three are not.
        final int dl = getDefaultLayout();
        hierarchical = new ProgressAction(Messages.getString(AbstractGraphAnalysisJob.class,
                "hierarchicalLay.action.text"), IAction.AS_RADIO_BUTTON) //$NON-NLS-1$
        {
            @Override
            public void execute(IProgressMonitor monitor)
            {
                monitor.beginTask(Messages.getString(AbstractGraphAnalysisJob.class,
                        "hierarchicalLay.task.text"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$
                // The task is indefinite because the length of the layout is not known in advance.
                transmitCommands(doLayout(1));
                currentLayoutType = 1;
                monitor.done();
            }
        };
        if(dl == 1)
        {
            hierarchical.setChecked(true);
        }
        else
        {
            hierarchical.setChecked(false);
        }
        hierarchical
                .setToolTipText(Messages.getString(AbstractGraphAnalysisJob.class, "hierarchicalLay.action.tooltip")); //$NON-NLS-1$
        ImageDescriptor imageDescriptor = Activator
                .getImageDescriptor("icons//hierarchical.gif"); //$NON-NLS-1$
        hierarchical.setImageDescriptor(imageDescriptor);

        circular = new ProgressAction(Messages.getString(AbstractGraphAnalysisJob.class,
                "circularLay.action.text"), IAction.AS_RADIO_BUTTON) //$NON-NLS-1$
        {
            @Override
            public void execute(IProgressMonitor monitor)
            {
                monitor.beginTask(Messages.getString(AbstractGraphAnalysisJob.class,
                        "circularLay.task.text"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$
                transmitCommands(doLayout(2));
                currentLayoutType = 2;
                monitor.done();
            }
        };
        if(dl == 2)
        {
            circular.setChecked(true);
        }
        else
        {
            circular.setChecked(false);
        }
        circular.setToolTipText(Messages.getString(AbstractGraphAnalysisJob.class, "circularLay.action.tooltip")); //$NON-NLS-1$
        imageDescriptor = Activator.getImageDescriptor("icons//circular.gif"); //$NON-NLS-1$
        circular.setImageDescriptor(imageDescriptor);

        orthogonal = new ProgressAction(Messages
                .getString(AbstractGraphAnalysisJob.class, "orthogLay.action.text"), IAction.AS_RADIO_BUTTON) //$NON-NLS-1$
        {
            @Override
            public void execute(IProgressMonitor monitor)
            {
                monitor.beginTask(Messages.getString(AbstractGraphAnalysisJob.class,
                        "orthogLay.task.text"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$
                transmitCommands(doLayout(3));
                currentLayoutType = 3;
                monitor.done();
            }
        };
        if(dl == 3)
        {
            orthogonal.setChecked(true);
        }
        else
        {
            orthogonal.setChecked(false);
        }
        orthogonal
                .setToolTipText(Messages.getString(AbstractGraphAnalysisJob.class, "orthogLay.action.tooltip")); //$NON-NLS-1$
        imageDescriptor = Activator.getImageDescriptor("icons//orthogonal.gif"); //$NON-NLS-1$
        orthogonal.setImageDescriptor(imageDescriptor);

        symmetric = new ProgressAction(Messages.getString(AbstractGraphAnalysisJob.class,
                "symetricLay.action.text"), IAction.AS_RADIO_BUTTON) //$NON-NLS-1$
        {
            @Override
            public void execute(IProgressMonitor monitor)
            {
                monitor.beginTask(Messages.getString(AbstractGraphAnalysisJob.class,
                        "symetricLay.task.text"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$

                transmitCommands(doLayout(4));
                currentLayoutType = 4;
                monitor.done();

            }
        };
        if(dl == 4)
        {
            symmetric.setChecked(true);
        }
        else
        {
            symmetric.setChecked(false);
        }
        symmetric.setToolTipText(Messages.getString(AbstractGraphAnalysisJob.class, "symetricLay.action.tooltip")); //$NON-NLS-1$
        imageDescriptor = Activator.getImageDescriptor("icons//symmetric.gif"); //$NON-NLS-1$
        symmetric.setImageDescriptor(imageDescriptor);
    }

    @Override
    public List getMenuItems()
    {
        List defaultItems = super.getMenuItems();
        defaultItems.add(new Separator());
        // Menu and toolbar show the actions in the order hierarchical, symmetric, circular,
        // orthogonal, which differs from the type numbers 1 to 4; the actions must already exist,
        // so makeGraphActions has to run first.
        defaultItems.add(new ActionContributionItem(hierarchical));
        defaultItems.add(new ActionContributionItem(symmetric));
        defaultItems.add(new ActionContributionItem(circular));
        defaultItems.add(new ActionContributionItem(orthogonal));
        return defaultItems;
    }

    @Override
    public List getToolBarItems()
    {
        List defaultItems = super.getToolBarItems();
        defaultItems.add(new Separator());
        defaultItems.add(new ActionContributionItem(hierarchical));
        defaultItems.add(new ActionContributionItem(symmetric));
        defaultItems.add(new ActionContributionItem(circular));
        defaultItems.add(new ActionContributionItem(orthogonal));
        return defaultItems;
    }

    /**
     * Creates the layout commands of the given type for every graph of the model.
     * 
     * @param type
     * @return
     */
    @Override
    protected List<TSCommand> doLayout(int type)
    {

        // Builds one command per model graph and drops graphs for which no command comes back.
        // Totals are only logged: for graphs with 5 and 3 nodes, 4 and 2 edges and 1 intergraph
        // edge, the log shows 8 nodes and 7 edges.
        List<TSCommand> cmds = new ArrayList<TSCommand>();

        // one layout command for each graph
        int nodesTotalCount = 0, edgesTotalCount = 0;
        for(TSEGraph graph : graphModel.getGraphs())
        {
            nodesTotalCount += graph.numberOfNodes();
            edgesTotalCount += graph.numberOfEdges();
            LOG.debug("(sub)graph nodes count: {}", graph.numberOfNodes()); //$NON-NLS-1$
            LOG.debug("(sub)graph edges count: {}", graph.numberOfEdges()); //$NON-NLS-1$

            TSCommand command = doLayout(type, graph);
            if(command != null)
            {
                cmds.add(command);
            }

        }
        LOG.debug("intergraph edges count: {}", graphManager.numberOfIntergraphEdges()); //$NON-NLS-1$
        LOG.debug("total nodes count: {}", nodesTotalCount); //$NON-NLS-1$
        LOG.debug("total edges count: {}", edgesTotalCount
                + graphManager.numberOfIntergraphEdges()); //$NON-NLS-1$

        return cmds;
    }

    /**
     * @param type
     * @param graph
     * @return the layout command, or null for an unknown type
     */
    protected TSCommand doLayout(int type, TSEGraph graph)
    {

        TSELayoutCommand layoutCommand = null;
        // The graph manager must be an AnalysisGraphManager, whose input data every tailor below
        // is built on.
        TSServiceInputData inputData = ((AnalysisGraphManager)graphManager).inputData;
        TSInteractivePreferenceTailor layoutPreferenceTailor = new TSInteractivePreferenceTailor(canvas
                .getPreferenceData());
        // Layouts run on their own thread without the library's progress display; run polls
        // isInRunMode on the canvas to wait for them.
        layoutPreferenceTailor.setThreadedLayout(true);
        layoutPreferenceTailor.setShowLayoutProgress(false);

        switch(type)
        {
            case 1:
            {
                // Hierarchical settings: levels follow hierarchicalDirection, nodes keep their
                // sizes and are spaced 40 apart, and edges are spaced 10 apart. Only this case
                // passes its tailor to graphModel.setOptions, so the model can adjust the settings
                // last.
                TSHierarchicalLayoutInputTailor hierarchicalLayoutTailor = new TSHierarchicalLayoutInputTailor(
                        inputData);
                hierarchicalLayoutTailor.setGraph(graph);
                hierarchicalLayoutTailor
                        .setLevelDirection(hierarchicalDirection);
                hierarchicalLayoutTailor
                        .setLevelAlignment(1);
                hierarchicalLayoutTailor.setOrthogonalRouting(false);
                hierarchicalLayoutTailor.setKeepNodeSizes(true);
                hierarchicalLayoutTailor
                        .setConstantHorizontalSpacingBetweenNodes(40.0);
                hierarchicalLayoutTailor
                        .setConstantVerticalSpacingBetweenNodes(40.0);
                hierarchicalLayoutTailor
                        .setHorizontalSpacingBetweenEdges(10);
                hierarchicalLayoutTailor
                        .setVerticalSpacingBetweenEdges(10);
                hierarchicalLayoutTailor.setKeepNodeSizes(true);
                hierarchicalLayoutTailor.setVariableLevelSpacing(false);
                graphModel.setOptions(hierarchicalLayoutTailor);

                // The last constructor argument is the library's layout style, which is not the
                // same as the local type number; for example, type 2 passes CIRCULAR (4).
                layoutCommand = new TSELayoutCommand(graph, canvas, inputData, TSLayoutInputTailor.HIERARCHICAL)
                {
                    @Override
                    protected TSBaseLayoutWorker createLayoutWorker()
                    {
                        return new TSSwingLayoutWorker(this)
                        {
                            @Override
                            public void processEventsAfterLayout()
                            {
                                LOG.debug("nothing to process after layout"); //$NON-NLS-1$
                                // empty - to avoid using swing thread
                            }
                        };
                    }
                };
                // Every layout command built in this method is marked as coalesced.
                layoutCommand.setCoalesced(true);
                break;

            }
            case 2:
            {
                // The circular, orthogonal and symmetric cases mark their tailor as the current
                // layout style; the hierarchical case does not.
                TSCircularLayoutInputTailor circularLayoutTailor = new TSCircularLayoutInputTailor(inputData);
                circularLayoutTailor.setGraph(graph);
                circularLayoutTailor.setAsCurrentLayoutStyle();
                layoutCommand = new TSELayoutCommand(graph, canvas, inputData, TSLayoutInputTailor.CIRCULAR)
                {
                    @Override
                    protected TSBaseLayoutWorker createLayoutWorker()
                    {
                        return new TSSwingLayoutWorker(this)
                        {
                            @Override
                            public void processEventsAfterLayout()
                            {
                                LOG.debug("nothing to process after layout"); //$NON-NLS-1$
                                // empty - to avoid using swing thread
                            }
                        };
                    }
                };
                layoutCommand.setCoalesced(true);
                break;
            }
            case 3:
            {
                TSOrthogonalLayoutInputTailor orthogonalLayoutTailor = new TSOrthogonalLayoutInputTailor(inputData);
                orthogonalLayoutTailor.setGraph(graph);
                orthogonalLayoutTailor.setAsCurrentLayoutStyle();
                orthogonalLayoutTailor.setKeepNodeSizes(true);

                layoutCommand = new TSELayoutCommand(graph, canvas, inputData, TSLayoutInputTailor.ORTHOGONAL)
                {
                    @Override
                    protected TSBaseLayoutWorker createLayoutWorker()
                    {
                        return new TSSwingLayoutWorker(this)
                        {
                            @Override
                            public void processEventsAfterLayout()
                            {
                                LOG.debug("nothing to process after layout"); //$NON-NLS-1$
                                // empty - to avoid using swing thread
                            }
                        };
                    }
                };
                layoutCommand.setCoalesced(true);
                break;
            }
            case 4:
            {

                // Symmetric layout uses a node spacing of 1.0 and lays the graph out as a whole
                // instead of detecting components.
                TSSymmetricLayoutInputTailor symmetricLayoutTailor = new TSSymmetricLayoutInputTailor(inputData);
                symmetricLayoutTailor.setGraph(graph);
                symmetricLayoutTailor.setAsCurrentLayoutStyle();
                symmetricLayoutTailor.setNodeSpacing(1.0);
                symmetricLayoutTailor.setDetectComponents(false);
                layoutCommand = new TSELayoutCommand(graph, canvas, inputData, TSLayoutInputTailor.SYMMETRIC)
                {
                    @Override
                    protected TSBaseLayoutWorker createLayoutWorker()
                    {
                        return new TSSwingLayoutWorker(this)
                        {
                            @Override
                            public void processEventsAfterLayout()
                            {
                                LOG.debug("nothing to process after layout"); //$NON-NLS-1$
                                // empty - to avoid using swing thread
                            }
                        };
                    }
                };
                layoutCommand.setCoalesced(true);
                break;

            }
            // An unknown type leaves the command null, which doLayout(int) skips.
            default:
                LOG.warn("unknown layout change "); //$NON-NLS-1$
        }
        return layoutCommand;
    }

    @Override
    public TSCommand getFitCommand()
    {
        // Each call returns a new fit command bound to the canvas.
        return new EZFitInCanvasCommand(canvas);
    }

    @Override
    public void closing()
    {
        // The job is removed from the workspace first, then the actions are dropped and the model
        // disposed, and the superclass closes last. After this, run, init, doLayout and the other
        // methods that read graphModel or analysis cannot be used.
        EZWorkspace.getInstance().removeJob(id, getClass(), this);
        circular = null;
        hierarchical = null;
        orthogonal = null;
        symmetric = null;
        graphModel.dispose();
        graphModel = null;
        analysis = null;
        super.closing();
    }

    @Deprecated
    protected IProgressMonitor isCanceled(IProgressMonitor monitor)
    {
        return monitor;
    }

    protected boolean shouldStop(IProgressMonitor monitor)
    {
        // The one cancel check used between the stages of run and in finalTSGraphOperations;
        // subclasses can override it to stop for other reasons too.
        return monitor.isCanceled();
    }

}
