// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.drawing.complexity.events.TSComplexityChangeEvent;
import com.tomsawyer.drawing.complexity.events.TSComplexityChangeListener;

import java.util.EventListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Sends the events of one graph manager to the listeners registered for their class and type. */
public class TSEEventManager {
	private final List<Object[]> listeners = new CopyOnWriteArrayList<Object[]>();

	/** The listener gets events of the given class whose type has a bit of the mask. */
	public void addListener(Object source, EventListener listener, long mask, Class eventClass) {
		listeners.add(new Object[] { listener, mask, eventClass });
	}

	public void removeListener(EventListener listener) {
		listeners.removeIf(entry -> entry[0] == listener);
	}

	public void fireEvent(TSComplexityChangeEvent event) {
		for (Object[] entry : listeners) {
			if (((Class) entry[2]).isInstance(event) && ((Long) entry[1] & event.getType()) != 0) {
				((TSComplexityChangeListener) entry[0]).complexityChanged(event);
			}
		}
	}
}
