// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldefinition;

/** Anchor for the library's shared images (resources/images/shared/...). */
public class TSGraphicalDefinition {
}
