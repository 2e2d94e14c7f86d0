// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.interactive.events.shared;

import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;

public class TSMouseEvent
{
	private final MouseEvent event;

	public TSMouseEvent(MouseEvent event)
	{
		this.event = event;
	}

	/** The Swing event: screen point and modifiers. */
	public MouseEvent getAWTEvent()
	{
		return event;
	}

	public int getClickCount()
	{
		return event.getClickCount();
	}

	public boolean isRightMouseButton()
	{
		return SwingUtilities.isRightMouseButton(event);
	}
}
