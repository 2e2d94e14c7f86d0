package com.ez.workspace.example;

import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.swing.TSSwingCanvas;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Set-up shared by the in-workbench tests: a project with one example graph file, whose job is run
 * behind the licence, and ways to drive its canvas, actions and right-click menus.
 */
public class ExampleFixture {

	public final IProject project;
	public final ExampleGraphJob job;
	public final TSSwingCanvas canvas;
	public final GraphInfoAdapter info;

	/** Creates project {@code name} holding {@code name.exg} with the text, opens its job and runs it. */
	public ExampleFixture(String name, String graph) throws Exception {
		this(name, graph, true);
	}

	/** The same; without {@code run}, the job is left as the licence leaves it: not run. */
	public ExampleFixture(String name, String graph, boolean run) throws Exception {
		project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		project.create(null);
		project.open(null);
		IFile file = project.getFile(name + ".exg");
		file.create(new ByteArrayInputStream(graph.getBytes()), true, null);
		// Opens the job. It has not run until it is scheduled.
		job = ExampleAnalysis.open(file);
		// Scheduling and joining runs the job to the end before the graph info and canvas are
		// read.
		if (run) {
			job.schedule();
			job.join();
		}
		info = (GraphInfoAdapter) job.getGraphInfo();
		canvas = (TSSwingCanvas) info.getCanvasComponent();
		// An empty task on the Swing thread runs only after the events queued before it.
		swing(() -> null);
	}

	/** Deletes the project. */
	public void dispose() throws Exception {
		project.delete(true, true, null);
	}

	/** Runs the code on the Swing thread and returns its result. */
	public static <T> T swing(Callable<T> code) throws Exception {
		// The result and any exception leave the Swing thread through these holders. A null result
		// is stored too, so get(0) finds it whenever no exception was caught.
		List<T> out = new ArrayList<>(1);
		Exception[] failed = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				out.add(code.call());
			} catch (Exception e) {
				failed[0] = e;
			}
		});
		if (failed[0] != null) {
			throw failed[0];
		}
		return out.get(0);
	}

	/** Runs the code on the SWT thread. */
	public static void ui(Runnable code) {
		Display.getDefault().syncExec(code);
	}

	public TSEGraph graph() throws Exception {
		return swing(canvas::getGraph);
	}

	/** The node with the text, top level or nested at any depth. */
	public TSENode node(String text) throws Exception {
		return swing(() -> find(canvas.getGraph(), text));
	}

	private static TSENode find(TSEGraph graph, String text) {
		for (Object o : graph.nodes()) {
			TSENode n = (TSENode) o;
			// Depth-first: a node's own text is checked before its child graph, and the first
			// match wins. Returns null when no node matches.
			TSENode hit = text.equals(n.getText()) ? n : n.getChildGraph() == null ? null : find((TSEGraph) n.getChildGraph(), text);
			if (hit != null) {
				return hit;
			}
		}
		return null;
	}

	/** What the canvas shows: the texts of the nodes on show (nested in expanded nodes too) and its edges drawn, as "a>b". */
	public Set<String> shown() throws Exception {
		return swing(() -> {
			// The TreeSet sorts the output and collapses duplicates, so two nodes of one text show
			// once.
			Set<String> out = new TreeSet<>();
			shown(canvas.getGraph(), out);
			// Intergraph edges are taken once from the canvas, not per nested graph.
			canvas.intergraphEdges().forEach(e -> out.add(edge(e)));
			return out;
		});
	}

	private void shown(TSEGraph graph, Set<String> out) {
		canvas.shownEdges(graph).forEach(e -> out.add(edge(e)));
		for (Object o : graph.nodes()) {
			TSENode n = (TSENode) o;
			out.add(n.getText());
			// Children of collapsed nodes are not on show and are skipped.
			if (n.isExpanded() && n.getChildGraph() != null) {
				shown((TSEGraph) n.getChildGraph(), out);
			}
		}
	}

	private static String edge(TSEEdge e) {
		return ((TSENode) e.getSourceNode()).getText() + ">" + ((TSENode) e.getTargetNode()).getText();
	}

	/** The job's menu or tool bar action with the text. */
	public IAction action(String text) {
		// Menu items are searched before tool bar items, and the first action with the text wins.
		List<Object> items = new ArrayList<>(info.getMenuItems());
		items.addAll(info.getToolBarItems());
		for (Object i : items) {
			if (i instanceof ActionContributionItem && text.equals(((ActionContributionItem) i).getAction().getText())) {
				return ((ActionContributionItem) i).getAction();
			}
		}
		throw new AssertionError("no action " + text);
	}

	/**
	 * Runs the job's action with the text on the SWT thread as its menu item does (a check-box item
	 * toggles the action first, a radio item selects it) and waits for the work it starts.
	 */
	public void run(String text) throws Exception {
		IAction action = action(text);
		ui(() -> {
			// Acts like the menu item: a check box flips, and a radio button is always set
			// checked.
			if (action.getStyle() == IAction.AS_CHECK_BOX || action.getStyle() == IAction.AS_RADIO_BUTTON) {
				action.setChecked(action.getStyle() == IAction.AS_RADIO_BUTTON || !action.isChecked());
			}
			action.run();
		});
		settle(text);
	}

	/** Waits for the jobs named {@code text} (the jobs of progress and node actions), then for the Swing queue. */
	public static void settle(String text) throws Exception {
		// find(null) gives every job, and only those named exactly like the text are joined.
		for (Job j : Job.getJobManager().find(null)) {
			if (text.equals(j.getName())) {
				j.join();
			}
		}
		// Two flushes: work the first flush puts on the Swing queue is run before the second
		// returns.
		swing(() -> null);
		swing(() -> null);
	}

	/** The canvas pixel showing the world point. */
	public Point at(double x, double y) throws Exception {
		// World to pixel is (x − left) × zoom, rounded. For example, x 150, left 100 and zoom 2
		// give pixel 100. y uses top the same way.
		return swing(() -> new Point((int) Math.round((x - canvas.getWorldBounds().getLeft()) * canvas.getZoomLevel()),
				(int) Math.round((y - canvas.getWorldBounds().getTop()) * canvas.getZoomLevel())));
	}

	/** The canvas pixel showing the node's centre. */
	public Point at(TSENode node) throws Exception {
		return at(node.getCenterX(), node.getCenterY());
	}

	/** Sends the canvas a mouse event (MouseEvent.MOUSE_CLICKED, ...) at the pixel, and waits for its handling. */
	public void mouse(int id, Point p, int button, int count) throws Exception {
		swing(() -> {
			// No modifiers, and the popup-trigger flag is set only for BUTTON3.
			canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(), 0, p.x, p.y, count, button == MouseEvent.BUTTON3, button));
			return null;
		});
	}

	/** Drags with the left button from one pixel to another. */
	public void drag(Point from, Point to) throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, from, MouseEvent.BUTTON1, 1);
		// The drag carries click count 0 and jumps to the end point in one step.
		mouse(MouseEvent.MOUSE_DRAGGED, to, MouseEvent.BUTTON1, 0);
		mouse(MouseEvent.MOUSE_RELEASED, to, MouseEvent.BUTTON1, 1);
	}

	/** Clicks the node with the button (MouseEvent.BUTTON1 or BUTTON3): at its centre, or an expanded node below its top. */
	public void click(TSENode node, int button, int count) throws Exception {
		// An expanded node with children is clicked 5 world units below its top rather than at its
		// centre, where a child may lie.
		boolean open = node.isExpanded() && node.getChildGraph() != null && node.getChildGraph().numberOfNodes() > 0;
		mouse(MouseEvent.MOUSE_CLICKED, open ? at(node.getCenterX(), node.getTop() + 5) : at(node), button, count);
	}

	/** Right-clicks the node, fires the entry with the text of its menu (sub-menus included) and waits for its work. */
	public void menu(TSENode node, String text) throws Exception {
		// the menu goes to the active shell: the workbench window's, once an earlier dialog has closed
		Shell shell = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell();
		ui(() -> {
			shell.forceActive();
			shell.setMenu(null);
		});
		// Waits up to 100 times 20 ms (2 s) for the shell to become active.
		for (int i = 0; i < 100 && !shell.equals(active()); i++) {
			Thread.sleep(20);
		}
		click(node, MouseEvent.BUTTON3, 1);
		MenuItem[] item = new MenuItem[1];
		ui(() -> {
			Menu menu = shell.getMenu();
			item[0] = menu == null ? null : find(menu, text);
			if (item[0] != null) {
				menu.setVisible(false);
				item[0].notifyListeners(SWT.Selection, new Event());
			}
		});
		// Thrown on the test thread rather than inside the SWT runnable.
		if (item[0] == null) {
			throw new AssertionError("no menu entry " + text);
		}
		settle(text);
	}

	private static Shell active() {
		Shell[] shell = new Shell[1];
		ui(() -> shell[0] = Display.getDefault().getActiveShell());
		return shell[0];
	}

	private static MenuItem find(Menu menu, String text) {
		// Firing Show lets dynamic menus fill in before their items are read.
		menu.notifyListeners(SWT.Show, new Event());
		for (MenuItem i : menu.getItems()) {
			// Ampersands and anything after a tab, such as an accelerator, are removed before
			// matching.
			if (text.equals(i.getText().replace("&", "").split("\t")[0])) {
				return i;
			}
			MenuItem hit = i.getMenu() == null ? null : find(i.getMenu(), text);
			if (hit != null) {
				return hit;
			}
		}
		return null;
	}

	/** The button of a Swing container with that action command. */
	static AbstractButton button(Container c, String command) {
		// Throws NoSuchElementException when no button has the command.
		return all(c, AbstractButton.class).stream().filter(b -> command.equals(b.getActionCommand())).findFirst().orElseThrow();
	}

	/** The components of that type in a Swing container, at any depth. */
	static <T> List<T> all(Container c, Class<T> type) {
		List<T> out = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				out.add(type.cast(child));
			}
			if (child instanceof Container) {
				out.addAll(all((Container) child, type));
			}
		}
		return out;
	}
}
