package com.ez.workspace.analysis.graph;

import com.ez.workspace.icons.LoadSVGImages;
import com.tomsawyer.canvas.rendering.TSRenderingPreferenceTailor;
import com.tomsawyer.graphicaldefinition.TSGraphicalDefinition;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.awt.TSEFont;
import com.tomsawyer.graphicaldrawing.awt.TSEImage;
import com.tomsawyer.graphicaldrawing.awt.TSESVGImage;
import com.tomsawyer.graphicaldrawing.builder.TSDefaultNodeBuilder;
import com.tomsawyer.graphicaldrawing.ui.composite.TSCompositeNodeUI;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSConditionalUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSGroupUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSImageUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSNestingAnnotationUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSNestingBorderUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSRectangularUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSRoundedRectangleUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSShapeTextUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSShapeUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSSplitterUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSTextUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSUIElement;
import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSUIElementPoint;
import com.tomsawyer.graphicaldrawing.ui.composite.style.TSUIStyle;
import com.tomsawyer.graphicaldrawing.ui.composite.style.shared.TSUIStyleConstants;
import com.tomsawyer.util.preference.TSPreferenceData;
import com.tomsawyer.util.shared.TSProperty;

/**
 * 
 * TSENode builder based on TSDefaultNodeBuilder
 *
 */
public class EZNodeBuilder extends TSDefaultNodeBuilder {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor"
	    + "\n5737-B16"
	    + "\nÂ© Copyright Sample Vendor 2003, 2020."
	    + "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
	    + "\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
	public static final String TEXT_FONT = "Text_Font";
	public static final String MARKED = "marked";
	public static final String UI_IMAGE = "uiImage";
	public static final String IMAGE_UI_STYLE = "uiStyle";
	public static final String TEXT_COLOR = "Text_Color";
	public static final String FILL_COLOR = "Fill_Color";
	public static final String LINE_WIDTH = "Line_Width";
	public static final double DEFAULT_LINE_WIDTH = 0.1;
	public static final String COLOR = "Color";	
	public static final String SELECTED_BORDER_COLOR = "Selected_Border_Color";
	public static final String MARKED_BORDER_COLOR = "Marked_Border_Color";
	public static final String EDGE_STYLE = "Edge_Style";
	public static final String IGNORE_TS_COLLAPSE_MARKER = "ignore collapse maker on a node from ts";
	public static final String ROUNDED_RECTANGLE = "Rounded_Rectangle";

	/**
	 * The constructor.
	 */
	public EZNodeBuilder() {
		// The super constructor must run first so the default node attributes exist before
		// LINE_WIDTH is set and before setNodeUI replaces the default UI.
		super();

		// Every element styled with "<Line_Width>" reads this attribute, so a node that never sets
		// its own width draws with 0.1.
		setAttribute(LINE_WIDTH, DEFAULT_LINE_WIDTH);

		// Create and store composite node UI.
		TSCompositeNodeUI nodeUI = new TSCompositeNodeUI();

		// Create a group element for the root.
		TSGroupUIElement rootElement = new TSGroupUIElement();
		// Root is set here and again at the end; every element is added to this same group, so the
		// second call only repeats the binding.
		nodeUI.setRootElement(rootElement);

		// This conditional UI element decides if selected drawing is used.
		TSConditionalUIElement ifSelected = new TSConditionalUIElement("ifSelected", "$drawSelected()");
		// Children of the root are drawn in insertion order, so the selection rectangle lies under
		// the body and the status icons drawn later lie on top.
		rootElement.addElement(ifSelected);

		// Create the rectangle for selected state appearance UI element.
		TSRectangularUIElement selRectangle = new TSRectangularUIElement("selRectangle",
				new TSUIElementPoint(-0.5, -9, 0.5, 9),
				new TSUIElementPoint(0.5, 9, -0.5, -9));
		ifSelected.setIfElement(selRectangle);
		// While the node is selected this expression always yields 84 141 212; the
		// <Selected_Border_Color> branch is reached only when $drawSelected() is false, which the
		// enclosing ifSelected condition never lets through.
		nodeUI.getStyle().setProperty(selRectangle, TSUIStyleConstants.LINE_COLOR, "$if($drawSelected(), 84 141 212, <Selected_Border_Color>)");
		// Fill "0 0 0 0" has zero alpha, so only the border is drawn and the node body beneath
		// stays visible.
		nodeUI.getStyle().setProperty(selRectangle, TSUIStyleConstants.FILL_COLOR, "0 0 0 0");
		nodeUI.getStyle().setProperty(selRectangle, TSUIStyleConstants.LINE_WIDTH, "1");
		nodeUI.getStyle().setProperty(selRectangle, TSUIStyleConstants.LINE_STYLE, 2);

		// This conditional UI element decides if marked drawing is used.
		TSConditionalUIElement ifMarked = new TSConditionalUIElement("ifMarked", "$stringEquals(true, <" + MARKED + ">)");
		rootElement.addElement(ifMarked);

		// Create the rectangle for marked state appearance UI element.
		TSRectangularUIElement markedRectangle = new TSRectangularUIElement("markedRectangle",
				new TSUIElementPoint(-0.5, -9, 0.5, 9),
				new TSUIElementPoint(0.5, 9, -0.5, -9));
		ifMarked.setIfElement(markedRectangle);
		// The marked border color resolves to the Marked_Border_Color attribute.
		nodeUI.getStyle().setProperty(markedRectangle, TSUIStyleConstants.LINE_COLOR, "<"
				+ MARKED_BORDER_COLOR + ">");
		nodeUI.getStyle().setProperty(markedRectangle, TSUIStyleConstants.FILL_COLOR, "0 0 0 0");
		nodeUI.getStyle().setProperty(markedRectangle, TSUIStyleConstants.LINE_WIDTH, "1");
		nodeUI.getStyle().setProperty(markedRectangle, TSUIStyleConstants.LINE_STYLE, 0);

		TSGroupUIElement textGrElement = new TSGroupUIElement();
		// Create the nested body rectangle UI element.	
		TSShapeUIElement shapeElement = new TSShapeUIElement();
		textGrElement.addElement(shapeElement);
		// Tight width and height give the smallest size of 20 by 20 the shape keeps when it fits
		// its text.
		nodeUI.getStyle().setProperty(shapeElement, TSUIStyleConstants.TIGHT_WIDTH, new Double(20.0d));
		nodeUI.getStyle().setProperty(shapeElement, TSUIStyleConstants.TIGHT_HEIGHT, new Double(20.0d));
		nodeUI.getStyle().setProperty(shapeElement, TSUIStyleConstants.FILL_COLOR, "<"
				+ FILL_COLOR + ">");
		nodeUI.getStyle().setProperty(shapeElement, TSUIStyleConstants.LINE_WIDTH, "<"
				+ LINE_WIDTH + ">");
		// Create a rounded rectangle with the nested body rectangle.
		TSGroupUIElement textRoundGrElement = new TSGroupUIElement();
		// The two points use proportional offsets of -0.5 and 0.5 with no constant part, so the
		// rounded rectangle fills the node's full bounds.
		TSRoundedRectangleUIElement shapeRoundElement = new TSRoundedRectangleUIElement("roundRectangleTextElement",
				new TSUIElementPoint(-0.5, 0, 0.5, 0),
				new TSUIElementPoint(0.5, 0, -0.5, 0), 0.5, true);

		nodeUI.getStyle().setProperty(shapeRoundElement, TSUIStyleConstants.TIGHT_WIDTH, new Double(20.0d));
		nodeUI.getStyle().setProperty(shapeRoundElement, TSUIStyleConstants.TIGHT_HEIGHT, new Double(20.0d));
		nodeUI.getStyle().setProperty(shapeRoundElement, TSUIStyleConstants.FILL_COLOR, "<" + FILL_COLOR + ">");
		nodeUI.getStyle().setProperty(shapeRoundElement, TSUIStyleConstants.LINE_WIDTH, "<" + LINE_WIDTH+ ">");

		TSShapeTextUIElement textRoundedElement = new TSShapeTextUIElement();
		// "$tag()" draws the node's tag, so the label changes whenever the tag changes.
		textRoundedElement.setProperty(new TSProperty("text", "$tag()"));
		nodeUI.getStyle().setProperty(textRoundedElement, TSUIStyleConstants.TEXT_COLOR, "<"
				+ TEXT_COLOR + ">");
		// The literal "Text_Font" has the same value as TEXT_FONT; changing the constant without
		// changing this literal would separate the two fonts.
		nodeUI.getStyle().setProperty(textRoundedElement, TSUIStyleConstants.TEXT_FONT, "<"
				+ "Text_Font" + ">");
		// Truncation is off so the full tag is always shown and never cut with an ellipsis.
		nodeUI.getStyle().setProperty(textRoundedElement, TSUIStyleConstants.TEXT_TRUNCATION_ENABLED, Boolean.FALSE);

		textRoundGrElement.addElement(shapeRoundElement);
		textRoundGrElement.addElement(textRoundedElement);
			
		// Text on the node label
		TSShapeTextUIElement textElement = new TSShapeTextUIElement();
		textElement.setProperty(new TSProperty("text", "$tag()"));
		nodeUI.getStyle().setProperty(textElement, TSUIStyleConstants.TEXT_COLOR, "<"
				+ TEXT_COLOR + ">");
		nodeUI.getStyle().setProperty(textElement, TSUIStyleConstants.TEXT_FONT, "<"
				+ TEXT_FONT + ">");
		nodeUI.getStyle().setProperty(textElement, TSUIStyleConstants.TEXT_TRUNCATION_ENABLED, Boolean.FALSE);

		textGrElement.addElement(textElement);
		
		// Create the image element used to display icon and its label.
		// Text for the program name
		TSTextUIElement imgTextElement = new TSTextUIElement();
		imgTextElement.setText("$tag()");
		imgTextElement.setName("imgTextElement");
		nodeUI.getStyle().setProperty(imgTextElement, TSUIStyleConstants.TEXT_COLOR, "<"
				+ TEXT_COLOR + ">");
		nodeUI.getStyle().setProperty(imgTextElement, TSUIStyleConstants.TEXT_FONT, "<"
				+ "Text_Font" + ">");
		
		final TSImageUIElement imgElement = new TSImageUIElement("image",
				new TSUIElementPoint(-0.5, 0, 0.5, 0),
				new TSUIElementPoint(0.5, 0, -0.5, 0));			
			
		// The image takes 50 percent of the tight size and the label gets the rest.
		nodeUI.getStyle().setProperty(imgElement, TSUIStyleConstants.TIGHT_IMAGE_PERCENT, 50d);
		TSSplitterUIElement splitterElement = new TSSplitterUIElement("splitter",
				imgElement,
				imgTextElement);
		// The fixed element location of 3 is a splitter option that sets how the image and the
		// label are placed against each other.
		nodeUI.getStyle().setProperty(splitterElement, TSUIStyleConstants.FIXED_ELEMENT_LOCATION, new Integer (3));
		
		// Conditions for checking 'draw node as Round Rectangle'.
		TSConditionalUIElement roundCondition = new TSConditionalUIElement(
				"roundCondition", "$stringEquals(" + ROUNDED_RECTANGLE + ", <" + ROUNDED_RECTANGLE + ">)");
		roundCondition.setIfElement(textRoundGrElement);
		roundCondition.setElseElement(textGrElement);
				
		// Conditions for checking 'svg uiStyle'.
		TSConditionalUIElement imgStatusCondition = new TSConditionalUIElement(
				"imgStatusCondition", "$stringEquals(svg, <" + IMAGE_UI_STYLE + ">)");		
		imgStatusCondition.setIfElement(splitterElement);
		imgStatusCondition.setElseElement(roundCondition);
		
		// Expanded nodes use the nested body, others the 'ui style' / 'Rounded Rectangle' choice.
		TSConditionalUIElement shapeStatusCondition = new TSConditionalUIElement(
				"shapeStatusCondition", "$isExpanded()");		
		// An expanded node draws only the nested body and ignores uiStyle and Rounded_Rectangle;
		// those attributes act only while the node is collapsed.
		shapeStatusCondition.setIfElement(createNestedBodyElement(nodeUI.getStyle()));
		shapeStatusCondition.setElseElement(imgStatusCondition);	
		
		// Add current shape element to root element.
		rootElement.addElement(shapeStatusCondition);	
		
		// The image source is set after the conditions are built; the value is read from each
		// node's uiImage attribute when the node is drawn.
		nodeUI.getStyle().setProperty(imgElement, TSUIStyleConstants.IMAGE, "<" + UI_IMAGE + ">");
		
		// Setup for tag status
		if (!TSESVGImage.isBatikInitialized()) {
			TSESVGImage.initBatik();
			// Set the loader class so SVG resources resolve relative to LoadSVGImages.
			TSESVGImage.setLoaderClass(com.ez.workspace.icons.LoadSVGImages.class);
		}
		
		// Offsets are a proportion of the node size plus a constant, so this icon keeps a fixed
		// size near a corner at any node size.
		final TSImageUIElement warningElement = new TSImageUIElement("warning",
				new TSUIElementPoint(-0.5545, 0, 0.4125, 0),
				new TSUIElementPoint(-0.5545, 12, 0.4125, -12.6));
		TSConditionalUIElement statusCondition = new TSConditionalUIElement(
				"statusCondition", "$stringEquals(true, <annotation>)");		
		statusCondition.setIfElement(warningElement);
		// Add current warning element to root element.
		rootElement.addElement(statusCondition);	
		
		nodeUI.getStyle().setProperty(warningElement, TSUIStyleConstants.IMAGE,
				LoadTSESVGImage.loadImage(LoadSVGImages.class, "annotation.svg"));
		
		//paths
		final TSImageUIElement pathElement = new TSImageUIElement("path",
				new TSUIElementPoint(-0.5545, 0, 0.4125, 0),
				new TSUIElementPoint(-0.5545, 12, 0.4125, -12.8));			
		
		TSConditionalUIElement pathStatusCondition = new TSConditionalUIElement(
				"pathStatusCondition", "$stringEquals(false, <program occur>)");
		pathStatusCondition.setIfElement(pathElement);
		
		// Add current path element to root element.
		rootElement.addElement(pathStatusCondition);
		
		nodeUI.getStyle().setProperty(pathElement, TSUIStyleConstants.IMAGE,
				LoadTSESVGImage.loadImage(LoadSVGImages.class, "no_path.svg"));		
		
		
		// Collapsible Cue
		TSImageUIElement expandCue = new TSImageUIElement("expandCue",
				new TSUIElementPoint(0.5D, -4.5D, 0.5D, 3.5D),
				new TSUIElementPoint(0.5D, 3.5D, 0.5D, -4.5D));
		nodeUI.getStyle().setProperty(expandCue, TSUIStyleConstants.IMAGE,
				new TSEImage(TSGraphicalDefinition.class, "resources/images/shared/expandCue.png"));

		// TS's own collapse cue is hidden for nodes whose ignore-collapse attribute is "true",
		// even when they are collapsed.
		TSConditionalUIElement expandCueCondition = new TSConditionalUIElement(
				"expandCueCondition", "$and($isCollapsed(), $not($stringEquals(true, <"+IGNORE_TS_COLLAPSE_MARKER+">)))");
	
		expandCueCondition.setIfElement(expandCue);
		rootElement.addElement(expandCueCondition);
		
		
		// Call graph expand/collapse
		TSImageUIElement expandMark = new TSImageUIElement("expandMark",
				new TSUIElementPoint(0.778, -45, 0.38, 3.5),
				new TSUIElementPoint(0.778, 0, 0.38, -11.8));		
		nodeUI.getStyle().setProperty(expandMark, TSUIStyleConstants.IMAGE,
				LoadTSESVGImage.loadImage(LoadSVGImages.class, "graph_more.svg"));
	

		// This reuses the name "statusCondition" from the warning condition; lookups by element
		// name may find either one.
		TSConditionalUIElement expandMarkCondition = new TSConditionalUIElement(
				"statusCondition", "$stringEquals(true, <expandable node>)");
		expandMarkCondition.setIfElement(expandMark);
		rootElement.addElement(expandMarkCondition);	
		
		
		// Restricted
		TSImageUIElement restrictMark = new TSImageUIElement("restrictMark",
				new TSUIElementPoint(0.45, -11, 0.3355, 5.251),
				new TSUIElementPoint(0.45, 11, 0.3355, -5.4));		
		nodeUI.getStyle().setProperty(restrictMark, TSUIStyleConstants.IMAGE,
				LoadTSESVGImage.loadImage(LoadSVGImages.class, "funnel.svg"));
	

		TSConditionalUIElement restrictionMarkCondition = new TSConditionalUIElement(
				"statusCondition", "$stringEquals(true, <restricted node in callgraph>)");		
		restrictionMarkCondition.setIfElement(restrictMark);
		rootElement.addElement(restrictionMarkCondition);	
		
		// Set root elements in the composite node UI.
		nodeUI.setRootElement(rootElement);

		// Set created composite node UI as node builder's default UI.
		setNodeUI(nodeUI);

	}
	
	
	/**
	 * Builds the body of an expanded node: a gradient-filled nested border with the tag as a white
	 * title, without truncation.
	 */
	private TSUIElement createNestedBodyElement(TSUIStyle style) {
		// Create a body group element to combine nested elements
		TSGroupUIElement nestedElement = new TSGroupUIElement("expandedBody");

		// Define a handy preference data store
		TSPreferenceData preferenceData = new TSPreferenceData();

		//Tailor the preference data to our node UI
		TSRenderingPreferenceTailor tailor = new TSRenderingPreferenceTailor( preferenceData );

		//Set border side and horizontal justification of the annotation
		style.setProperty( nestedElement, TSUIStyleConstants.NESTED_BORDER_SIDE, 2 );
		style.setProperty( nestedElement, TSUIStyleConstants.HORIZONTAL_JUSTIFICATION,
				1 );

		// Create the nested bordered element to be used as the outmost element of the nested body
		TSNestingBorderUIElement nestedBorder = new TSNestingBorderUIElement("nestedBorder");

		// Create the nested rectangle used in nestedBorder
		TSRectangularUIElement nestedRectangle = new TSRectangularUIElement();
		nestedRectangle.setName( "nestedRectangle" );

		// Nested rectangle fill runs as a gradient from dark gray to pale gray.
		style.setProperty( nestedRectangle, TSUIStyleConstants.FILL_COLOR, TSEColor.paleGray );
		style.setProperty( nestedRectangle, TSUIStyleConstants.FILL_GRADIENT_ENABLED, "true" );
		style.setProperty( nestedRectangle, TSUIStyleConstants.GRADIENT_COLOR1, TSEColor.darkGray );
		style.setProperty( nestedRectangle, TSUIStyleConstants.GRADIENT_COLOR2, TSEColor.paleGray );

		//Nest rectangle in nestedBorder 
		nestedBorder.setChild( nestedRectangle );

		//Add nestedBorder to nestedElement 
		nestedElement.addElement( nestedBorder );

		// Create an annotation to be used as the inside of nestedBorder
		TSNestingAnnotationUIElement nestingAnnotation = new TSNestingAnnotationUIElement("nestingAnnotation");

		// Creat a text element to set as the child of nestingAnnotation
		TSTextUIElement tagTextElement = new TSTextUIElement();

		// Set the name of text element
		tagTextElement.setName( "tagTextElement" );
		// Set the text element to the unique tag of the node's data store
		tagTextElement.setText( "$tag()" );
		style.setProperty( tagTextElement, TSUIStyleConstants.TEXT_FONT, TSEFont.SANS_SERIF_12 );
		style.setProperty( tagTextElement, TSUIStyleConstants.TEXT_COLOR, TSEColor.white );
		// Wrapping is off so a long tag stays on one line.
		style.setProperty( tagTextElement, TSUIStyleConstants.TEXT_WRAP_ENABLED, Boolean.FALSE  );
		//Turn on anti-aliasing
		tailor.setAntiAliasingEnabled( true );
		// Nest the text element into the nested annotation
		nestingAnnotation.setChild( tagTextElement );
		// Add the nested annotation to nestedElement
		nestedElement.addElement( nestingAnnotation );
		
		return nestedElement;
	}
}
