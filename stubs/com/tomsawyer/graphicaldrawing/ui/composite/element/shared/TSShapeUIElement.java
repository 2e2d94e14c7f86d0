// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

/** The body shape of a node. */
public class TSShapeUIElement extends TSUIElement {
}
