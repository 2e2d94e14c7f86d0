// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.drawing;

import com.tomsawyer.graph.TSEdge;

public class TSDEdge extends TSEdge {
}
