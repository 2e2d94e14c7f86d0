package com.ez.workspace.analysis.graph.gui;

import com.ez.workspace.ui.internal.Messages;
import com.tomsawyer.application.swing.export.TSEPrintSetupDialog;
import com.tomsawyer.canvas.TSBaseCanvasInterface;
import com.tomsawyer.canvas.printer.TSPrinterCanvasPreferenceTailor;
import com.tomsawyer.canvas.printer.page.TSPageSetupPreferenceTailor;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.awt.TSEFont;
import com.tomsawyer.util.preference.TSPreferenceData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * A custom TSEPrintSetupDialog.
 */
public class EZTSEPrintSetupDialog extends TSEPrintSetupDialog
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00c2\u00a9 Copyright Example Corp. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * the owner root frame
	 */
	private Window window;

	/**
	 * a clone of the preference data passed to setValue()
	 */
	private TSPreferenceData ezTSPreferenceData;

	/**
	 * the preference data passed to setValue(), which OK changes
	 */
	private TSPreferenceData preferenceData;

	/**
	 * Constructor of EZTSEPrintSetupDialog.
	 *
	 * @param owner      the owner of TSEPrintSetupDialog.
	 * @param title      TSEPrintSetupDialog title
	 * @param printCanvas the canvas to print
	 */
	public EZTSEPrintSetupDialog( Frame owner, String title, TSBaseCanvasInterface printCanvas )
	{
		super( owner, title, printCanvas );
		
		// Kept as the parent for the font and colour choosers opened from actionPerformed.
		window = owner;
	}

	/**
	 * Create a new default constrained label.
	 *
	 * @param label the message key of the label.
	 * @return created label
	 */
	public JLabel createLabel( String label ) {
		JLabel l = new JLabel(Messages.getString(EZTSEPrintSetupDialog.class,label));
		l.setForeground(Color.black);
		return l;
	}
	
	/**
	 * Create a new default CheckBox.
	 *
	 * @param labelName  the labelName
	 * @param cmd        the actionCommand
	 * @param mnemonic   the keyboard mnemonic
	 * @return the JCheckBox
	 */
	public JCheckBox createCheckbox( String labelName, String cmd, char mnemonic )
	{
// Retrieve the label name.
String str = " " + Messages.getString(EZTSEPrintSetupDialog.class,labelName);
// Create a new check box.
JCheckBox but = new JCheckBox(str);
but.setActionCommand(cmd);
but.addActionListener(this);
// With no border the check box lines up with the labels beside it.
but.setBorder(null);
but.setMnemonic(mnemonic);
return but;
	}
	
	/**
	 * Create a new default RadioButton.
	 *
	 * @param labelName  the labelName
	 * @param cmd        the actionCommand
	 * @param mnemonic   the keyboard mnemonic
	 * @return the JRadioButton
	 */
	public JRadioButton createRadioButton( String labelName, String cmd, char mnemonic )
	{
// Retrieve the label name.
String str = " " + Messages.getString(EZTSEPrintSetupDialog.class,labelName);
// Create a new radio button.
JRadioButton but = new JRadioButton(str);
but.setActionCommand(cmd);
but.addActionListener(this);
but.setMnemonic(mnemonic);
return but;
	}
	
	/**
	 * Create a new button.
	 *
	 * @param labelName the labelName
	 * @param cmd       the actionCommand
	 * @return the JButton
	 */
	public JButton createButton( String labelName, String cmd )
	{
// Retrieve the label name.
String str = Messages.getString(EZTSEPrintSetupDialog.class,labelName);
// Create a new button.
JButton but = new JButton(str);
but.setActionCommand(cmd);
but.addActionListener(this);
return but;
	}

	/**
	 * Set the border of panel.
	 *
	 * @param panel JPanel
	 * @param label border name; if null, only the empty margin is used
	 * @param top   the top margin
	 * @param left  the left margin
	 * @param bottom the bottom margin
	 * @param right the right margin
	 */
	public void createBorder( JPanel panel, String label, int top, int left, int bottom, int right )
	{
		Border emptyB = null;
		Border titledB = null;
		Border compoundB = null;

		// An empty or missing label is not translated.
		if( label == null || label.equals( "" ) ) {
			// Empty border
			emptyB = BorderFactory.createEmptyBorder( top, left, bottom, right );
		}
		else
		{
			label = Messages.getString(EZTSEPrintSetupDialog.class,label);
			// Empty border
			emptyB = BorderFactory.createEmptyBorder( top, left, bottom, right );
		}
		// Compound the two.
		if( label != null ) {
			// Titled border
			titledB = BorderFactory.createTitledBorder( label );
			((TitledBorder)titledB).setTitleColor( Color.black );
			// A localized text that is empty still gets a titled border, with extra nesting so it
			// looks blank.
			if( !label.equals( "" ) ) {
				compoundB = BorderFactory.createCompoundBorder( titledB, emptyB );
			}
			else {
				// Emulate a blank border
				emptyB = BorderFactory.createEmptyBorder( top, left-2, bottom-2, right-2 );
				compoundB = BorderFactory.createCompoundBorder( titledB, emptyB );
				emptyB = BorderFactory.createEmptyBorder( 0, 2, 2, 2 );
				compoundB = BorderFactory.createCompoundBorder( emptyB, compoundB );
			}
		}
		else {
			// Only a null label reaches here; the panel then gets the bare margin.
			compoundB = emptyB;
		}
		panel.setBorder( compoundB );
	}

	/**
	 * Keeps a copy of the preference data before passing it to the
	 * super class.
	 */
	@Override
	public void setValue( TSPreferenceData data ) {
		preferenceData = data;
		try {
			// The clone serves as a separate copy that the font and colour commands read and
			// change through tailors until OK applies them.
			ezTSPreferenceData = (TSPreferenceData)data.clone();
		} catch (CloneNotSupportedException e) {
			// If cloning fails, an empty preference set is used in place of the copy.
			ezTSPreferenceData = new TSPreferenceData();
		}
		// The super class gets the original data object, not the clone.
		super.setValue( data );
	}
	
	/**
	 * Handles the caption font and border color commands; all other
	 * commands are passed to the super class.
	 */
	@Override
	public void actionPerformed( ActionEvent ae )
	{
		String command = ae.getActionCommand();

		if(command.equals("font")) {
			// The tailor reads and writes the caption font in the cloned preference data.
			TSPageSetupPreferenceTailor tailor = new TSPageSetupPreferenceTailor(ezTSPreferenceData);
			
			Font chosenFont = EZTSEFontChooser.showDialog(window, Messages.getString(EZTSEPrintSetupDialog.class,"Choose_Font"), 
					tailor.getCaptionFont().getFont() );
			
			// A cancelled font dialog leaves the caption font unchanged.
			if( chosenFont == null ) return;
			
			tailor.setCaptionFont( new TSEFont(chosenFont) );
			// Refreshes the page-number display after the caption font changes.
			updatePageNumber();
		}
		else if(command.equals("color")) {
			TSPrinterCanvasPreferenceTailor tailor = new TSPrinterCanvasPreferenceTailor(ezTSPreferenceData);
			
			//Set up the colorChooser. 
			Color chosenColor = JColorChooser.showDialog(window, Messages.
										getString(EZTSEPrintSetupDialog.class,"Choose_Color"), 
										tailor.getBorderColor().getColor());
			// A null result means the colour dialog was cancelled, so the border colour stays
			// unchanged.
			if( chosenColor != null ) {
				tailor.setBorderColor(new TSEColor(chosenColor));
			}
		}
		else {
			// OK also applies the caption font and border colour chosen in the copy.
			if(command.equals("OK")) {
				new TSPageSetupPreferenceTailor(preferenceData).setCaptionFont(new TSPageSetupPreferenceTailor(ezTSPreferenceData).getCaptionFont());
				new TSPrinterCanvasPreferenceTailor(preferenceData).setBorderColor(new TSPrinterCanvasPreferenceTailor(ezTSPreferenceData).getBorderColor());
			}
			super.actionPerformed(ae);
		}
	}
	
	/**
	 * Set customized caption panel
	 */
	@Override
	protected JPanel createCaptionPanel(){
		JPanel panel = super.createCaptionPanel();
		//replace the last component with a position chooser
       panel.remove(panel.getComponentCount()-1);
       JLabel lab = createLabel("Position:");
       String[] items = new String[4];

       items[0] = Messages.getString(EZTSEPrintSetupDialog.class,"Top_Left");
       items[1] = Messages.getString(EZTSEPrintSetupDialog.class,"Top_Right");
       items[2] = Messages.getString(EZTSEPrintSetupDialog.class,"Bottom_Left");
       items[3] = Messages.getString(EZTSEPrintSetupDialog.class,"Bottom_Right");
       JComboBox cb = new JComboBox( items );
       lab.setDisplayedMnemonic('p');
       lab.setLabelFor(cb);

       JPanel lp = createBoxLayoutPanel( BoxLayout.X_AXIS );
       lp.add(lab);
       lp.add(Box.createRigidArea(new Dimension(10, 0)));
       lp.add(cb);
       panel.add(lp);
       
       return panel;
	}
}
