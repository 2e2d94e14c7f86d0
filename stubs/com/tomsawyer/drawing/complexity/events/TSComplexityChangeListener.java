// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.drawing.complexity.events;

import java.util.EventListener;

public interface TSComplexityChangeListener extends EventListener {
	void complexityChanged(TSComplexityChangeEvent event);
}
