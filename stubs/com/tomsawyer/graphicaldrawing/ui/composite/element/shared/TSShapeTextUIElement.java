// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

/** Text drawn inside the body shape. */
public class TSShapeTextUIElement extends TSUIElement {
}
