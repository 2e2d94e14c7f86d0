/*
 * Exercises the example graph's mouse hook inside a running workbench: right-click menus on nodes
 * and on the background, a double click that opens a node's source, clicks on a canvas with no
 * graph, and the licence gate on analyses offered for a node. Menus are driven by activating the
 * workbench shell and clearing its menu, then right-clicking the canvas and reading the menu left
 * on the shell. Results that arrive asynchronously, such as the opened editor or the published
 * selection, are polled with short sleeps up to a bound.
 */
package com.ez.workspace.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.graphmodel.EZSelection;
import com.ez.internal.id.EZEntityID;
import com.ez.protection.Registry;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.analysis.EZAnalysisType;
import com.ez.workspace.analysis.graph.model.GraphNodeIDSegment;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.model.segments.SourceSelectionInfoSg;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.Test;

/** The mouse tool's clicks and right-click menus on nodes and on the background. */
public class ContextMenuTest {

	@Test
	public void nodeMenusDoubleClickAndBackgroundMenu() throws Exception {
		ExampleFixture f = new ExampleFixture("context-menus", "node main program source src.txt 2\nnode lib module\nnode util table\nedge main lib\nedge lib util\n");
		try {
			f.project.getFile("src.txt").create(new ByteArrayInputStream("one\ntwo\nthree\n".getBytes()), true, null);
			TSENode main = f.node("main");
			// a node with a source place offers go to source, one without does not
			assertEquals(List.of("Go to Source", "Show Properties", "Filter"), entries(f, f.at(main), null));
			assertEquals(List.of("Show Properties", "Filter"), entries(f, f.at(f.node("lib")), null));

			// Show Properties publishes the node as the graphs view's selection, which selected
			// reads back.
			f.menu(main, "Show Properties");
			// the node, without its source place, is published for the properties view
			assertNull(selected(main).getSegment(SourceSelectionInfoSg.class));

			// a double click goes to the source: the file opens with the line selected
			f.click(main, MouseEvent.BUTTON1, 2);
			// A one-element array lets the UI runnable hand its result back to the test thread.
			String[] opened = new String[1];
			// Polls up to 50 times at 100 ms, about five seconds, because the editor opens
			// asynchronously after the click.
			for (int i = 0; i < 50 && opened[0] == null; i++) {
				Thread.sleep(100);
				ExampleFixture.ui(() -> {
					IEditorPart editor = page().getActiveEditor();
					if (editor != null) {
						opened[0] = editor.getEditorInput().getName() + ":" + ((ITextSelection) ((ITextEditor) editor).getSelectionProvider().getSelection()).getText();
						((GraphsView) page().findView(GraphsView.ID)).setSelection(StructuredSelection.EMPTY);
						page().closeAllEditors(false);
					}
				});
			}
			assertEquals("src.txt:two\n", opened[0]);

			// the background menu hides and shows all edges
			Point empty = new Point(2, 2);
			// Firing Hide All Edges also returns the entries of the background menu.
			assertEquals(List.of("Hide All Edges", "Show All Edges", "Hide Selected", "Hide Unconnected Nodes"), entries(f, empty, "Hide All Edges"));
			// settle joins the job named after the action and then drains the Swing queue before
			// the canvas is read.
			ExampleFixture.settle("Hide All Edges");
			// Only node texts remain, in TreeSet order; no "a>b" edge entry is left.
			assertEquals("[lib, main, util]", f.shown().toString());
			entries(f, empty, "Show All Edges");
			ExampleFixture.settle("Show All Edges");
			// containsAll rather than equality, since only the return of these two edges is
			// checked.
			assertTrue(f.shown().containsAll(List.of("main>lib", "lib>util")));
		} finally {
			f.dispose();
		}
	}

	@Test
	public void clicksOnACanvasShowingNoGraphHitNothing() throws Exception {
		// the licence refuses the run, so the canvas has no graph
		ExampleFixture f = new ExampleFixture("context-empty", "node main program\n", false);
		try {
			// With no graph, the click and right-click below must simply complete without an
			// exception; their results are not asserted.
			assertNull(f.graph());
			f.mouse(MouseEvent.MOUSE_CLICKED, new Point(5, 5), MouseEvent.BUTTON1, 1);
			entries(f, new Point(5, 5), null);
		} finally {
			f.dispose();
		}
	}

	@Test
	public void analysesOfANodeAreLicenceGatedAndNotRepeatedOnTheSameInput() throws Exception {
		ExampleFixture f = new ExampleFixture("context-analyses", "node main program\nnode lib module\nedge main lib\n");
		try {
			EZWorkspace ws = EZWorkspace.getInstance();
			IFile file = f.project.getFile("context-analyses.exg");
			// other.exg is never created; only its entity ID, distinct from the file's, is used.
			EZObjectType input = input(file), other = input(f.project.getFile("other.exg"));
			EZAnalysisType type = ws.getSpecificAnalysisType(input, ExampleAnalysis.class);
			AbstractAnalysis analysis = (AbstractAnalysis) type.getImplementorInstance();
			analysis.setInputs(List.of(input));
			TSEGraphManager manager = f.canvas.getGraphManager();
			// the caller's model finds another input, to which the example analysis applies
			ExampleGraphModel model = new ExampleGraphModel(file) {
				{
					// The initializer points the inherited graphManager at the canvas's manager,
					// so the model works on the graph on show.
					graphManager = manager;
				}

				// Returns other for every node, so the hook looks up analyses for an input other
				// than the one already analysed.
				@Override
				public EZObjectType getApplicableInputType(TSNode node) {
					return other;
				}
			};
			ExampleMouseHook hook = new ExampleMouseHook(f.job);
			hook.setAnalysis(analysis);
			hook.setGraphModel(model);
			hook.setGraphInfo(f.info);

			// the same input is the same entity, whatever object carries it
			assertTrue(hook.containsInput(input(file)));
			// other has a different entity ID, so it is not contained and would not be skipped as
			// a repeat.
			assertFalse(hook.containsInput(other));

			// applicable, but not offered without a licence
			assertTrue(ws.getSpecificAnalysisType(other).contains(type));
			// Precondition: the example analysis is unlicensed, so its type must be left out of
			// the menu even though it applies.
			assertFalse(Registry.getInstance().check(ExampleAnalysis.class.getName()));
			TSENode main = f.node("main");
			List<String> texts = new ArrayList<>();
			// Contributions are built on the UI thread and flattened to texts, sub-menus included.
			ExampleFixture.ui(() -> texts(hook.getRightClickContributions(main), texts));
			assertTrue(texts.contains("Show Properties"));
			// The menu would show the type by its display name, so that is the text checked.
			assertFalse(texts.contains(type.getName()));
		} finally {
			f.dispose();
		}
	}

	/**
	 * Builds an input from the file's model entity ID and name; two calls on one file give
	 * distinct objects with equal IDs.
	 */
	private static EZObjectType input(IFile file) {
		EZObjectType input = new EZObjectType();
		input.setEntID(EZWorkspace.getInstance().getModelEntityID(file));
		input.setName(file.getName());
		return input;
	}

	/**
	 * Recurses into sub-menu managers, adding the sub-menu's own text before its entries; other
	 * item kinds, such as separators, add nothing.
	 */
	private static void texts(List<?> items, List<String> out) {
		for (Object i : items) {
			if (i instanceof ActionContributionItem) {
				out.add(((ActionContributionItem) i).getAction().getText());
			} else if (i instanceof MenuManager) {
				out.add(((MenuManager) i).getMenuText());
				texts(List.of(((MenuManager) i).getItems()), out);
			}
		}
	}

	/** Right-clicks the canvas pixel and gives the texts of the menu's entries; fires the entry with the text {@code fire}. */
	private static List<String> entries(ExampleFixture f, Point at, String fire) throws Exception {
		// The first workbench window's shell, where the hook's menu is expected to appear.
		Shell shell = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell();
		ExampleFixture.ui(() -> {
			shell.forceActive();
			// Clearing the menu first means any menu read afterwards came from this click.
			shell.setMenu(null);
		});
		// Waits up to 100 times 20 ms for the shell to become active, since forceActive does not
		// take effect at once.
		for (int i = 0; i < 100 && !shell.equals(Display.getDefault().syncCall(Display.getDefault()::getActiveShell)); i++) {
			Thread.sleep(20);
		}
		f.mouse(MouseEvent.MOUSE_CLICKED, at, MouseEvent.BUTTON3, 1);
		List<String> texts = new ArrayList<>();
		ExampleFixture.ui(() -> {
			Menu menu = shell.getMenu();
			// No menu means the click set none, as on a canvas without a graph; the list stays
			// empty.
			if (menu == null) {
				return;
			}
			// Fires SWT.Show so listeners that fill the menu on show run before the items are
			// read; the menu is then hidden without being displayed.
			menu.notifyListeners(SWT.Show, new Event());
			menu.setVisible(false);
			for (MenuItem i : menu.getItems()) {
				if ((i.getStyle() & SWT.SEPARATOR) == 0) {
					// Mnemonic ampersands are stripped, so "&Filter" becomes "Filter".
					String text = i.getText().replace("&", "");
					texts.add(text);
					if (text.equals(fire)) {
						i.notifyListeners(SWT.Selection, new Event());
					}
				}
			}
		});
		return texts;
	}

	/** Waits for the graphs view to publish a selection of the node. */
	private static EZEntityID selected(TSENode node) throws Exception {
		// Polls up to 50 times at 100 ms until the view's selection holds a graph-node segment for
		// exactly this node, compared by identity.
		for (int i = 0; i < 50; i++) {
			ISelection[] sel = new ISelection[1];
			ExampleFixture.ui(() -> sel[0] = page().findView(GraphsView.ID).getSite().getSelectionProvider().getSelection());
			EZEntityID id = sel[0] instanceof EZSelection ? ((EZSelection) sel[0]).getSelectedEntity() : null;
			GraphNodeIDSegment sg = id == null ? null : (GraphNodeIDSegment) id.getSegment(GraphNodeIDSegment.class);
			if (sg != null && sg.getNode() == node) {
				return id;
			}
			Thread.sleep(100);
		}
		// Reached after about five seconds without a matching selection.
		throw new AssertionError("no selection published");
	}

	private static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
	}
}
