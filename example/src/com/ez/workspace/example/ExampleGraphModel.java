package com.ez.workspace.example;

import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.EZNodeBuilder;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;
import com.ez.workspace.gui.swt.utils.TreeObject;
import com.ez.workspace.model.segments.SourceSelectionInfoSg;
import com.tomsawyer.graph.TSGraphMember;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;

/**
 * The example graph of a plain-text file, one statement a line ("#" starts a comment):
 * <pre>
 * node NAME TYPE [in PARENT] [source FILE LINE]
 * edge FROM TO</pre>
 * TYPE is program, module or table; a node "in" a parent is nested in it; FILE is relative to the
 * input's folder; names are defined before they are used. {@link #read()} reads the statements, {@link #loadGraph(IProgressMonitor)} builds
 * the graph.
 */
public class ExampleGraphModel extends AbstractAnalysisGraphModel {

	/** Node attribute: the node's {@link SourceSelectionInfoSg}. */
	public static final String SOURCE = "example source";

	/** Key of the structure view's input: the roots of the tree of the nodes ({@link TreeObject}s, nested ones under their parent). */
	public static final String TREE = "node tree";

	/** A node type and its legend entry; each type is an anonymous subclass, the class the legend filters on. */
	static class NodeType implements IGraphNodeLegendInfo {
		private final String name;
		private final TSEColor color;

		NodeType(String name, Color color) {
			this.name = name;
			this.color = new TSEColor(color);
		}

		/**
		 * Each type in TYPES is an anonymous subclass, so each returns a class of its own. A plain
		 * NodeType would share its class with every other type.
		 */
		public Class getNodeTypeClass() {
			return getClass();
		}

		public String getLegendLabel() {
			return name;
		}

		/**
		 * Every image path is the type's name. legendImage looks the type up by it.
		 */
		public String getGraphImagePath() {
			return name;
		}

		public String getLegendImagePath() {
			return name;
		}

		public String getColorboxImagePath() {
			return name;
		}

		public TSEColor getTSEColor() {
			return color;
		}
	}

	/**
	 * The {} makes each type an anonymous subclass. Without it, all types would have one class and
	 * one legend filter.
	 */
	static final Map<String, NodeType> TYPES = Map.of(
			"program", new NodeType("program", new Color(190, 215, 255)) {},
			"module", new NodeType("module", new Color(200, 235, 190)) {},
			"table", new NodeType("table", new Color(255, 225, 170)) {});

	private final IFile input;
	/** Edges as read; nodes as {node, name, type, parent, file, line}, absent parts null. */
	private final List<String[]> statements = new ArrayList<>();
	/**
	 * Filled by loadGraph and used for the legend filters and updateDrawing.
	 */
	private final List<TSGraphMember> members = new ArrayList<>();

	public ExampleGraphModel(IFile input) {
		this.input = input;
		graphManager = new AnalysisGraphManager();
	}

	/** A colour box for the legend entry of the type named by the path. */
	static ImageDescriptor legendImage(String path) {
		// 12 by 12 pixels at 24 bits, with masks taking red, green and blue from the upper, middle
		// and low bytes.
		ImageData box = new ImageData(12, 12, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
		// The low 24 bits drop alpha to match the palette masks.
		int rgb = TYPES.get(path).getTSEColor().getColor().getRGB() & 0xFFFFFF;
		for (int i = 0; i < 144; i++) {
			// Pixel i is at x = i % 12, y = i / 12. In 0..11 only 0 and 11 give % 11 == 0, so the
			// outer ring is grey. For example i = 23 is x 11, y 1, which is border.
			box.setPixel(i % 12, i / 12, i % 12 % 11 == 0 || i / 12 % 11 == 0 ? 0x505050 : rgb);
		}
		// Data is given only for 100% zoom. Null for other zooms tells SWT there is no data for
		// them.
		return ImageDescriptor.createFromImageDataProvider(zoom -> zoom == 100 ? box : null);
	}

	/** Reads the statements of the input file; a wrong line throws IllegalArgumentException. */
	public void read() throws CoreException, IOException {
		// Cleared so a second read replaces the statements of the first rather than adding to
		// them.
		statements.clear();
		Set<String> names = new HashSet<>();
		// getContents(true) reads even a resource out of sync with the file system. The file's
		// charset decodes it.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(input.getContents(true), input.getCharset()))) {
			String line;
			for (int n = 1; (line = in.readLine()) != null; n++) {
				// A blank or comment-only line gives {""}, which s[0].isEmpty() catches.
				String[] s = line.replaceFirst("#.*", "").trim().split("\\s+");
				// node == s marks a blank line, which is skipped. Edge lines parse as null nodes
				// but are caught by the edge test first.
				String[] node = s[0].isEmpty() ? s : node(s, names);
				// Both ends must be named by an earlier node statement, so an edge never precedes
				// its nodes.
				if (s[0].equals("edge") && s.length == 3 && names.contains(s[1]) && names.contains(s[2])) {
					statements.add(s);
				} else if (node == null) {
					throw new IllegalArgumentException(input.getName() + ", line " + n + ": " + line);
				} else if (node != s) {
					statements.add(node);
				}
			}
		}
	}

	private static String[] node(String[] s, Set<String> names) {
		// Name and type are null when missing. The i == s.length test below rejects such lines
		// before the type is looked up.
		String[] node = { s[0], s.length > 1 ? s[1] : null, s.length > 2 ? s[2] : null, null, null, null };
		int i = 3;
		// The parent must already be named, so in statements a parent always comes before its
		// nested nodes.
		if (s.length > i + 1 && s[i].equals("in") && names.contains(s[i + 1])) {
			node[3] = s[i + 1];
			i += 2;
		}
		// The line must be all digits. "source f 12" takes three tokens.
		if (s.length > i + 2 && s[i].equals("source") && s[i + 2].matches("\\d+")) {
			node[4] = s[i + 1];
			node[5] = s[i + 2];
			i += 3;
		}
		// Accepted only when every token was used and the name is new. names.add comes last, so a
		// rejected line adds no name. i == s.length means at least three tokens, so the type
		// tested is never null, which Map.of's containsKey would reject.
		return s[0].equals("node") && i == s.length && TYPES.containsKey(node[2]) && names.add(node[1]) ? node : null;
	}

	/** Builds the graph of the statements read. */
	@Override
	public void loadGraph(IProgressMonitor monitor) {
		super.loadGraph(monitor);
		members.clear();
		// Cleared so a rebuild does not keep the members and legend types of the previous graph.
		nodeTypesSetForLegend.clear();
		Map<String, TSENode> nodes = new HashMap<>();
		Map<String, TreeObject<TSENode>> items = new HashMap<>();
		List<TreeObject<TSENode>> roots = new ArrayList<>();
		Set<String> parents = new HashSet<>();
		// Every name some node is nested in. Edges add null. It is collected before the loop
		// because a node's tree item is made before its nested nodes are reached.
		statements.forEach(s -> parents.add(s.length > 3 ? s[3] : null));
		for (String[] s : statements) {
			if (s[0].equals("edge")) {
				// read checked that both ends were defined earlier, so both lookups find a node.
				graphManager.addEdge(nodes.get(s[1]), nodes.get(s[2]));
				continue;
			}
			// A nested node goes into its parent's child graph, which childGraph makes on first
			// use.
			TSENode node = (TSENode) (s[3] == null ? graph : childGraph(nodes.get(s[3]))).addNode();
			NodeType type = TYPES.get(s[2]);
			node.setName(s[1]);
			// Width is 8 per character plus 20, at least 60. For example "orders" gives 68 and "a"
			// gives 60.
			node.setSize(Math.max(60, 8 * s[1].length() + 20), 30);
			node.setAttribute("class_name", type.getNodeTypeClass());
			node.setAttribute(EZNodeBuilder.FILL_COLOR, type.getTSEColor());
			node.setAttribute("HAS_PROPERTIES_IN_PROPVIEW", Boolean.TRUE);
			if (s[4] != null) {
				int line = Integer.parseInt(s[5]);
				node.setAttribute("GOTOSOURCE", Boolean.TRUE);
				// FILE is resolved against the folder of the input file.
				node.setAttribute(SOURCE, new SourceSelectionInfoSg(input.getParent().getFile(new Path(s[4])), new int[] { line, 1, line + 1, 1 }));
			}
			setNodeUI(node);
			nodeTypesSetForLegend.add(type);
			members.add(node);
			nodes.put(s[1], node);
			TreeObject<TSENode> item = new TreeObject<>(node, parents.contains(s[1]));
			item.setName(s[1]);
			if (s[3] == null) {
				roots.add(item);
			} else {
				// The parent's item is already there because parents precede their nested nodes.
				items.get(s[3]).addChildren(item);
			}
			items.put(s[1], item);
		}
		// The structure provider reads the roots under TREE.
		outForGISV.put(TREE, roots);
	}

	private TSEGraph childGraph(TSENode parent) {
		if (parent.getChildGraph() == null) {
			parent.setChildGraph(graphManager.addGraph());
		}
		return (TSEGraph) parent.getChildGraph();
	}

	/** The nodes of the last graph built, nested ones included. */
	public List<TSGraphMember> getMembers() {
		return members;
	}

	@Override
	public void setNodeUI(TSENode node) {
		// updateDrawing calls this again for every member when the style changes.
		node.setAttribute(EZNodeBuilder.IMAGE_UI_STYLE, uiStyle == UI_SVG ? "svg" : "text");
	}

	@Override
	public void updateDrawing() {
		for (TSGraphMember node : members) {
			setNodeUI((TSENode) node);
		}
	}
}
