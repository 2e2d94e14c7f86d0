// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing.builder;

public class TSDefaultEdgeBuilder extends TSEdgeBuilder {
}
