/*
 * Hosts one graph job at a time in a workbench view and serves as the view's selection provider.
 * show opens the view and hands it a job. setJob first closes the previous job, then builds the
 * new job's controls in a fresh composite and copies its tool bar, menu and global actions into
 * the view's action bars. A job-manager listener republishes, on the UI thread, the selections of
 * graph selection jobs as they finish. setJob uses parent, so createPartControl must have run
 * before it.
 */
package com.ez.workspace.example;

import com.ez.internal.graphmodel.CloseHook;
import com.ez.workspace.analysis.graph.job.GraphTSJobAdapter;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.ez.workspace.analysis.job.GraphSelectionJob;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.IJobChangeListener;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * The view showing a graph job: it builds the job's components, hosts its canvas, offers its tool
 * bar and menu items, and publishes the selections its graph's selection jobs carry.
 */
public class GraphsView extends ViewPart implements ISelectionProvider {

	public static final String ID = "com.ez.analysis.display.view.GraphsView";

	private final ListenerList<ISelectionChangedListener> listeners = new ListenerList<>();
	/**
	 * Added to the global job manager, so it hears every job finishing, not only this view's; the
	 * test below keeps graph selection jobs only.
	 */
	private final IJobChangeListener selectionJobs = new JobChangeAdapter() {
		@Override
		public void done(IJobChangeEvent event) {
			if (event.getJob() instanceof GraphSelectionJob && event.getJob().belongsTo(GraphSelectionJob.GRAPH_SEL_JOB)) {
				ISelection sel = ((GraphSelectionJob) event.getJob()).getSelection();
				// A finished selection job with no selection leaves the view's current selection
				// as it is.
				if (sel != null) {
					// done may run on a worker thread, so listeners are notified later on the UI
					// thread.
					Display.getDefault().asyncExec(() -> setSelection(sel));
				}
			}
		}
	};
	/**
	 * Starts empty rather than null, so getSelection has a value before any selection job
	 * finishes.
	 */
	private ISelection selection = StructuredSelection.EMPTY;
	private Composite parent;
	private Composite content;
	private GraphTSJobAdapter job;

	/**
	 * Shows the job in the view of the first workbench window, opened if need be. On the UI thread.
	 */
	public static GraphsView show(GraphTSJobAdapter job) {
		try {
			// showView opens the view or brings it forward, creating its control if needed, so
			// setJob finds parent set.
			GraphsView view = (GraphsView) PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage().showView(ID);
			view.setJob(job);
			return view;
		} catch (PartInitException e) {
			// A view that cannot open becomes an unchecked exception, so callers such as createJob
			// need not handle PartInitException.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void createPartControl(Composite parent) {
		this.parent = parent;
		parent.setLayout(new FillLayout());
		getSite().setSelectionProvider(this);
		// Paired with the removal in dispose.
		Job.getJobManager().addJobChangeListener(selectionJobs);
	}

	/**
	 * Closes the job shown and shows the given one: builds its components, puts its canvas in its
	 * viewer and its tool bar, menu and global actions in the view's.
	 */
	public void setJob(GraphTSJobAdapter newJob) {
		// Without this, the previous job's items would stay beside the new job's in the action
		// bars.
		close();
		job = newJob;
		// One child composite per job lets close dispose exactly that job's widgets.
		content = new Composite(parent, SWT.NONE);
		job.buildComponents(content);
		GraphInfoAdapter info = (GraphInfoAdapter) job.getGraphInfo();
		// The viewer read here is made by buildComponents above, so the order of these two calls
		// matters.
		info.getViewer().setInput(info.getCanvasComponent());
		IActionBars bars = getViewSite().getActionBars();
		for (Object item : info.getToolBarItems()) {
			bars.getToolBarManager().add((IContributionItem) item);
		}
		for (Object item : info.getMenuItems()) {
			bars.getMenuManager().add((IContributionItem) item);
		}
		info.getGlobalActionsContributions().forEach((id, action) -> bars.setGlobalActionHandler((String) id, (IAction) action));
		bars.updateActionBars();
		setContentDescription(info.getText());
		parent.layout(true, true);
	}

	private void close() {
		if (job != null) {
			CloseHook hook = ((GraphInfoAdapter) job.getGraphInfo()).getCloseHook();
			// cancel is false while the job is running; then the hook runs only once the job
			// reports done.
			if (job.cancel()) {
				hook.closing();
			} else { // still running: close it once it has stopped
				job.addJobChangeListener(new JobChangeAdapter() {
					@Override
					public void done(IJobChangeEvent event) {
						hook.closing();
					}
				});
			}
			job = null;
			// Removes the items setJob added, so the next setJob starts from empty bars.
			content.dispose();
			IActionBars bars = getViewSite().getActionBars();
			bars.getToolBarManager().removeAll();
			bars.getMenuManager().removeAll();
			bars.clearGlobalActionHandlers();
			bars.updateActionBars();
		}
	}

	@Override
	public void dispose() {
		Job.getJobManager().removeJobChangeListener(selectionJobs);
		close();
		super.dispose();
	}

	@Override
	public void setFocus() {
		parent.setFocus();
	}

	@Override
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.remove(listener);
	}

	@Override
	public ISelection getSelection() {
		return selection;
	}

	@Override
	public void setSelection(ISelection selection) {
		// No equality check: setting the same selection again notifies every listener again.
		this.selection = selection;
		SelectionChangedEvent event = new SelectionChangedEvent(this, selection);
		for (ISelectionChangedListener listener : listeners) {
			listener.selectionChanged(event);
		}
	}
}
