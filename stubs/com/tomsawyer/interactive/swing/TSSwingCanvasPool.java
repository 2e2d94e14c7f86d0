// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.swing;

/** A set of canvases; the callers only hand it on. */
public class TSSwingCanvasPool
{
}
