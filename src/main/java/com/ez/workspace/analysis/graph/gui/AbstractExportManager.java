/*
 * Base for extra export-option managers: it gathers option values into a data map, exposes a panel
 * that subclasses build, and offers helpers for titled borders, labels and buttons that all report
 * to one action listener. setActionListener has to be called before buttons are created, because
 * each button receives the listener current at creation time.
 */
package com.ez.workspace.analysis.graph.gui;

import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

public abstract class AbstractExportManager implements IExtraExportAsManager
{

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n5737-B16\n\u00c2\u00a9 Copyright Examplesoft 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

	/** Data collected through setData. */
	protected Map<String, Object> data = new HashMap<String, Object>();

	/** The panel returned by getPanel. */
	protected JPanel panel = null;

	/**
	 * Listener handed to every button made by createButton; changing it later does not rewire
	 * buttons already created.
	 */
	protected ActionListener listener = null;

	@Override
	public String getPropertiesKey()
	{
		return null;
	}

	/**
	 * Adds the given entries to the data of this manager.
	 * 
	 * @param data
	 *            the entries to add; ignored when null.
	 */
	@Override
	public void setData(Map<String, Object> data)
	{
		if (data != null)
		{
			// Merges rather than replaces, so a later call overwrites only the keys it repeats and
			// keeps the rest.
			this.data.putAll(data);
		}
	}

	@Override
	public JPanel getPanel()
	{
		return this.panel;
	}

	public void createBorder(JPanel container, String title, int top, int left, int bottom, int right, Font font)
	{
		final TitledBorder titledBorder = BorderFactory.createTitledBorder(title);
		titledBorder.setTitleFont(font);
		// The titled border sits outside and the empty border inside, so the four insets pad the
		// content within the title frame.
		final CompoundBorder compoundBorder = BorderFactory.createCompoundBorder(titledBorder,
				BorderFactory.createEmptyBorder(top, left, bottom, right));
		container.setBorder(compoundBorder);
	}

	public JLabel createLabel(String text, Font font)
	{
		final JLabel label = new JLabel(text);
		label.setFont(font);
		return label;
	}

	public JButton createButton(String text, String command, char mnemonic)
	{
		final JButton button = createButton(text, command);
		button.setMnemonic(mnemonic);
		return button;
	}

	public JButton createButton(String text, String command)
	{
		final JButton button = new JButton(text);
		button.setActionCommand(command);
		button.addActionListener(this.listener);
		return button;
	}

	@Override
	public void setActionListener(ActionListener listener)
	{
		this.listener = listener;

	}

	@Override
	public boolean isOpenFileOnExportOk()
	{
		return true;
	}
}
