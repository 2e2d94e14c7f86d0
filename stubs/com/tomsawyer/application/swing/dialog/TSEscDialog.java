// Plain stand-in for the graph-drawing library, written from the project's callers.
package com.tomsawyer.application.swing.dialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/** A dialog that calls onEscape when the ESCAPE key is pressed. */
public class TSEscDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	public TSEscDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		getRootPane().getActionMap().put("escape", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				onEscape();
			}
		});
	}

	/** Closes the dialog. */
	protected void onEscape() {
		setVisible(false);
	}
}
