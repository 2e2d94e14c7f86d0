/*
 * Graph manager for the Tom Sawyer drawing API. It creates an AnalysisGraph when asked for graph
 * type EZGRAPH and leaves other types to the superclass. It installs an EZNodeBuilder and a
 * default edge builder whose edge UI gains a filled triangle at the source end, drawn only when an
 * edge's SOURCE_ARROW attribute equals true. getHidingManager returns the EZNodeHidingManager that
 * the constructor creates once, after both builders have been set. The string constants are
 * attribute names; only SOURCE_ARROW and EDGE_STYLE are used within this class.
 */
package com.ez.workspace.analysis.graph;

import com.ez.workspace.analysis.graph.model.AnalysisGraph;
import com.tomsawyer.drawing.complexity.TSHidingManager;
import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.builder.TSDefaultEdgeBuilder;
import com.tomsawyer.graphicaldrawing.builder.TSEdgeBuilder;
import com.tomsawyer.graphicaldrawing.ui.composite.TSCompositeEdgeUI;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSConditionalUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSGroupUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSPolygonUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSSourceArrowUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSUIElementPoint;
import com.tomsawyer.service.TSServiceInputData;
import com.tomsawyer.service.layout.TSLayoutInputTailor;

/**
 * @see AnalysisGraph
 *
 */
public class AnalysisGraphManager extends TSEGraphManager {
    
	private static final long serialVersionUID = 533272885036629039L;

	/**
	 * Identifies the type of graph to be used by the {@link AnalysisGraphManager}.
	 */
	public static final int EZGRAPH = 1000;

	/**
	 * Identifies the type of edge to be used by the {@link AnalysisGraphManager}.
	 */
	public static final int EZEDGE = 1000;
	
	/**
	 * Manages the visibility of nodes and edges
	 */
	private EZNodeHidingManager hidingManager;


	/**
	 * The field initializers for inputData and inputTailor run right after super(), before the
	 * builders are set.
	 */
	public AnalysisGraphManager() {
		super();

	    setNodeBuilder(makeNodeBuilder());
	    setEdgeBuilder(makeEdgeBuilder());
	    
	    // The hiding manager receives this graph manager; it is the only instance returned by
	    // getHidingManager.
	    hidingManager = new EZNodeHidingManager(this);
	    
	}

	/**
	 * The tailor wraps this input data, so layout options set through inputTailor are stored in
	 * inputData.
	 */
	public TSServiceInputData inputData = new TSServiceInputData();
	public TSLayoutInputTailor inputTailor = new TSLayoutInputTailor(inputData);

	public static final String TEXT_FONT = "Text_Font";
	public static final String ANNOTATION = "annotation";
	public static final String MARKED = "marked";
	public static final String UI_IMAGE = "uiImage";
	public static final String IMAGE_UI_STYLE = "uiStyle";
	public static final String TEXT_COLOR = "Text_Color";
	public static final String FILL_COLOR = "Fill_Color";
	public static final String COLOR = "Color";
	public static final String COLOR_TEXT_UI_SVG = "color text for node with image";
	public static final String SELECTED_BORDER_COLOR = "Selected_Border_Color";
	public static final String MARKED_BORDER_COLOR = "Marked_Border_Color";
	public static final String EDGE_STYLE = "Edge_Style";
	public static final String EXPANDABLE = "expandable node";
	public static final String RESTRICTED = "restricted node in callgraph";
	public static final String SOURCE_ARROW = "sourceArrow";

	
	@Override
	public TSGraph newGraph(int type) {
		TSGraph graph = null;		

    	// Only EZGRAPH produces an AnalysisGraph; every other type code gets the superclass's
    	// graph.
    	if (type == EZGRAPH) {
    		graph =  new AnalysisGraph();
    	} else {
    		graph = super.newGraph(type);
    	}
    	return graph;
	}

	public TSEdgeBuilder makeEdgeBuilder(){

		TSDefaultEdgeBuilder deb = new TSDefaultEdgeBuilder();
		
		// Add a source arrow to the default edge UI, shown when the source arrow attribute is true.
		TSGroupUIElement root = (TSGroupUIElement)((TSCompositeEdgeUI)deb.getEdgeUI()).getRootElement();
		
		// The arrow element is named with the same SOURCE_ARROW key that the condition below
		// tests.
		TSSourceArrowUIElement sourceArrowElement = new TSSourceArrowUIElement(SOURCE_ARROW);
		TSPolygonUIElement polygonElement = new TSPolygonUIElement("filledTriangle");
		// Three points define the triangle polygon drawn inside the source arrow element.
		polygonElement.getPoints().add(new TSUIElementPoint(-0.5D, 0.0D, 0.5D, 0.0D));
		polygonElement.getPoints().add(new TSUIElementPoint(0.5D, 0.0D, 0.0D, 0.0D));
		polygonElement.getPoints().add(new TSUIElementPoint(-0.5D, 0.0D, -0.5D, 0.0D));
		sourceArrowElement.setChild(polygonElement);
		
		// The condition compares the edge's SOURCE_ARROW attribute to true. Edges without that
		// attribute, or with any other value, draw no source arrow.
		TSConditionalUIElement condition = new TSConditionalUIElement("condition", "$stringEquals(true, <" + SOURCE_ARROW + ">)");
		condition.setIfElement(sourceArrowElement);
		root.addElement(condition);		

		// The edge style is set to the expression <Edge_Style>, using the same angle-bracket
		// attribute reference syntax as the condition above.
		deb.setAttribute(EDGE_STYLE, "<Edge_Style>");

		return deb;
	}

	public EZNodeBuilder makeNodeBuilder(){
		return new EZNodeBuilder();
	}

	/**
	 * Overrides the superclass so that hiding goes through the EZNodeHidingManager built in the
	 * constructor.
	 */
	@Override
	public TSHidingManager getHidingManager()  {
		return hidingManager;
	}


}
