package com.ez.workspace.analysis.graph.gui;

import com.ez.workspace.ui.internal.Messages;
import com.tomsawyer.application.swing.dialog.TSEscDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Defines the graphical components for the Font Chooser dialog.  It is
 * solely responsible for the Font Chooser dialog's layout and UI.
 */
public class EZTSEFontChooser extends TSEscDialog
  implements ActionListener, ItemListener, WindowListener
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00c2\u00a9 Copyright Example Corp. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

protected EventListenerList listenerList = new EventListenerList();

  /**
   * Exit code when the dialog was dismissed with the OK button.
   */
  public static final int OK = 111;
  /**
   * Exit code when the dialog was dismissed with the Cancel button,
   * the ESCAPE key or by closing the window.
   */
  public static final int CANCEL = 2323;

  /** Names of available font styles. */
  public static final String[] STYLE_NAME = { Messages.getString(EZTSEFontChooser.class,"Plain"),
	  								   Messages.getString(EZTSEFontChooser.class,"Bold"),
	  								   Messages.getString(EZTSEFontChooser.class,"Italic"),
	  								   Messages.getString(EZTSEFontChooser.class,"Bold_italic") };
  /** Values of available font styles. */
  public static final int[] STYLE_VALUE = { Font.PLAIN, Font.BOLD, Font.ITALIC,
								     Font.BOLD + Font.ITALIC };
  /** Available font sizes. */
  public static final String[] SIZE_NAME = { "8", "9", "10", "11", "12", "14", "16",
                    "18", "20", "22", "24", "26", "28",
                    "36", "48", "72" };
  public static final int MAX_SIZE = 255;

  /** Used to initialize this dialog if no prior font is specified. */
  public static final Font DEFAULT_FONT =
    new Font("Serif", Font.PLAIN, 12);
  /** Default title for dialog windows. */
  public static final String DEFAULT_TITLE =
	  Messages.getString(EZTSEFontChooser.class,"choose_font");
  /** Default text for sample panel. */
  public static final String DEFAULT_SAMPLE =
	  Messages.getString(EZTSEFontChooser.class,"default_sample");

  /** Value returned by getExitCode(). */
  int exitCode;

  /** Reflects current state of selected font. */
  Font selectedFont;      

  /** Shows a sample of the current font choice. */
  JTextField sampleField;    

  /** Combobox representing the UI's font family control. */
  JComboBox familyBox;
  /** Combobox representing the UI's font size control. */
  JComboBox sizeBox;
  /** Combobox representing the UI's font style control. */
  JComboBox styleBox;

  /**
   * Button the user presses to dismiss the dialog
   * and take the selected and previewed font instances
   * as the final choices.
  */
  JButton okButton;

  /**
   * Button the user presses to dismiss the dialog without
   * choosing any selected and previewed font instances.
   */
  JButton cancelButton;
  
  /**
   * Constructs an instance of this dialog with the specified title.
   * The dialog's owner is set to <CODE>owner</CODE>, its
   * title is set to <CODE>title</CODE>, and if <CODE>modal</CODE>
   * is true, calling <CODE>show()</CODE> on the instance will block
   * until the dialog is dismissed.
   *
   * @param owner The Frame that owns this dialog.
   * @param title The title of the dialog window.
   * @param modal Whether the dialog is modal.
   */
  public EZTSEFontChooser(Frame owner, String title, boolean modal)
  {
    // The base dialog is built before init() so the content pane and root pane exist when the
    // controls are added.
    super(owner, title, modal);
    init();
    // Centred on the owner here; showDialog centres again on the component it is given.
    setLocationRelativeTo(owner);
  }
  
  /**
   * Performs Font Chooser dialog construction.
   * Constructs the layout of the UI and initializes the
   * private member variables.
   */
  void init()
  {
    // Routes a window close to windowClosing, which records CANCEL as the exit code.
    addWindowListener(this);

    // Construct the sample panel.
    sampleField = new JTextField (DEFAULT_SAMPLE);    
    JPanel samplePanel = new JPanel ();
    samplePanel.setLayout(new BorderLayout());

	samplePanel.add(sampleField, BorderLayout.CENTER);
    // Fixes the preview area at 300 by 96 so the pack() below does not size it from the sample
    // text alone.
    samplePanel.setPreferredSize(new Dimension(300, 96));
    sampleField.setHorizontalAlignment(SwingConstants.CENTER);

    // Construct OK & Cancel buttons.
    okButton = new JButton(Messages.getString(EZTSEFontChooser.class,"OK"));
    cancelButton = new JButton(Messages.getString(EZTSEFontChooser.class,"Cancel"));
  
    okButton.setActionCommand("OK");
    cancelButton.setActionCommand("cancel");
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    
    // Construct the three combo list boxes.
    familyBox = new JComboBox();
    sizeBox = new JComboBox();
    // Editable, so a size missing from SIZE_NAME can be typed in.
    sizeBox.setEditable(true);
    // reset the document of the editor field
    JTextField sizeField = (JTextField)sizeBox.getEditor().getEditorComponent();
    // Replacing the editor's document limits typed input to digits whose value is at most
    // MAX_SIZE, so 300 is refused while 25 is accepted.
    sizeField.setDocument(new NumericDocument(MAX_SIZE));

    styleBox = new JComboBox();

    // Install ourselves as the listener for combo box events
    // (so that we can update sample text as user makes selections).
    familyBox.addItemListener(this);
    // Item events fire while populateLists and updateControls fill or select items; applySelection
    // ignores them until the dialog is visible.
    sizeBox.addItemListener(this);
    styleBox.addItemListener(this);

    getContentPane().setLayout(new BorderLayout());

    // Set borders so that components are properly padded.
    JPanel westPanel = new JPanel();
    westPanel.setLayout(new BoxLayout(westPanel, BoxLayout.Y_AXIS));
    westPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 0, 0));
    samplePanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 0, 10));
    JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(17, 12, 11, 11));

	// Add all panels to the content pane.
    getContentPane().add(westPanel, BorderLayout.WEST);
    getContentPane().add(samplePanel, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    westPanel.add(familyBox);
    westPanel.add(Box.createRigidArea(new Dimension(0, 5)));
    westPanel.add(styleBox);
    westPanel.add(Box.createRigidArea(new Dimension(0, 5)));
	westPanel.add(sizeBox);
    
    westPanel.add(Box.createGlue());
    
    buttonPanel.add(Box.createGlue());
    buttonPanel.add(okButton);
 	buttonPanel.add(Box.createRigidArea(new Dimension(5,0)));
 	buttonPanel.add(cancelButton);
	  
    // Set the OK button to be the default button.
    getRootPane().setDefaultButton(okButton);

    // Move focus to the OK button whenever this component becomes visible.
	addComponentListener(new ComponentAdapter() {
		public void componentShown(ComponentEvent e) {
			okButton.requestFocus();
		}
	});

    // The dialog stays at the size pack() gives it below.
    setResizable(false);

    // Initialize the default font to be 12pt serif plain.
    selectedFont = DEFAULT_FONT;

    // Populate the combo boxes with available fonts, sizes and styles.
    populateLists();

    // Set the overall size of the dialog here, once the combo boxes hold their entries.
    pack();
  }

	/**
	 * Displays a modal Font Browser dialog.
	 *
	 * @param  parent  The component to which the dialog is relative.
	 * @param  title   The title for the dialog window.
	 * @param  font    The initial font to select (if null, a default font is
	 *                 chosen).
	 * @return The font chosen by the user, or null if the dialog is dismissed
	 *         without choosing a new font.
	 */
	public static Font showDialog(Component parent, String title, Font font) {
		// The frame is found from the component, so a parent inside any window still gets an
		// owning frame.
		EZTSEFontChooser chooser = new EZTSEFontChooser(
				JOptionPane.getFrameForComponent(parent), title, true);
		chooser.setLocationRelativeTo(parent);
		// Must come before show(); a null font selects DEFAULT_FONT.
		chooser.setSelectedFont(font);
		chooser.show();

		// Blocks until the user takes some action.
		// If the user chose a font, then return it, otherwise, return null.
		Font selected = null;

		// Only CANCEL is tested, so an exit code of 0 from a dialog that was never closed through
		// closeWith also returns the font.
		if (chooser.getExitCode() != CANCEL)
			selected = chooser.getSelectedFont();

		// We're finished with this dialog, release its resources.
		chooser.dispose();

		return (selected);
	}

    /**
     * Updates UI controls and displays the dialog.
     */
    public void show()
      {
        // Syncs the controls to selectedFont before the dialog becomes visible, while
        // applySelection still ignores the item events this causes.
        updateControls();
        super.show();
      }

    /**
     * Returns an indication of how the dialog was dismissed:
     * Either OK or CANCEL (or 0 if it was never shown).
     *
     * @return The value returned from the dialog.
     */
    public int getExitCode()
      {
        return (exitCode);
      }
    
    /**
     * Returns the currently selected font.
     *
     * @return  The currently chosen font.
     */
    public Font getSelectedFont()
      {
        return (selectedFont);
      }
    
    /**
     * Sets the selected font.
     *
     * @param font  Default set of font values to use for this dialog's
     *              UI initialization.
     */
    public void setSelectedFont(Font font)
      {
        if (font == null)
          font = DEFAULT_FONT;
    
        this.selectedFont = font;
    
        // Update the controls immediately.
        updateControls();
      }
    
    /**
     * Updates UI controls to reflect current font selection.
     */
    void updateControls()
      {
        // A font name that is not an installed family is not in the list, so the family box keeps
        // its previous selection.
        familyBox.setSelectedItem(selectedFont.getName()); 
        sizeBox.setSelectedItem(Integer.toString(selectedFont.getSize())); 
        // Throws InternalError for a style outside the four in STYLE_VALUE.
        styleBox.setSelectedItem(styleNameOf(selectedFont.getStyle()));

        // Update sample panel also!
        sampleField.setFont(selectedFont);
        repaint();
      }
    
    /**
     * Converts style integer value to its name.
     *
     * @param  value  A font style value (e.g., BOLD).
     * @return The style name (e.g., "Bold").
     */
    String styleNameOf(int value)
      {
        // STYLE_NAME and STYLE_VALUE are parallel arrays; index i of one matches index i of the
        // other.
        for (int i=0; i < STYLE_VALUE.length; ++i)
          if (STYLE_VALUE[i] == value)
            return (STYLE_NAME[i]);
    
        throw new InternalError(Integer.toString(value));
      }
    
    /**
     * Converts style string value to its integer constant.
     *
     * @param  name  A font style name (e.g., "Bold").
     * @return The integer constant (e.g., BOLD)).
     */
    int styleValueOf(String name)
      {
        // Names are matched exactly against the localized strings, so the argument must come from
        // STYLE_NAME.
        for (int i=0; i < STYLE_NAME.length; ++i)
          if (STYLE_NAME[i].equals(name))
            return (STYLE_VALUE[i]);
    
        throw new InternalError(name);
      }
    
    /**
     * Converts an integer font size to its string representation.
     *
     * @param  value  A font point size value (e.g., 24).
     * @return The string representation (e.g., "24").
     */
    String sizeString(int value)
      {
        return (Integer.toString(value));
      }
    
    /**
     * Converts a string to its integer value.
     *
     * @param string  A string representing an integer (e.g., "24").
     * @return The actual integer value (e.g., 24)), or the current
     *         font size if the string cannot be parsed.
     */
    int parseSize(String string)
      {
        try
          {
            // An empty editor text fails to parse and falls back to the current size.
            return Integer.parseInt(string);
          }
        catch (Throwable e)
          {
            // Falling back keeps the preview unchanged instead of failing on an unparsable entry.
            return (selectedFont.getSize());
          }
      }
    
    /**
     * Initializes combo box models with available fonts,
     * sizes and styles.
     */
    void populateLists()
      {
        GraphicsEnvironment ge =
          GraphicsEnvironment.getLocalGraphicsEnvironment();

        // Families come from the local graphics environment, so the list differs between machines.
        String[] families = ge.getAvailableFontFamilyNames();
        for (int i=0; i < families.length; ++i)
          familyBox.addItem(families[i]);

        for (int i=0; i < SIZE_NAME.length; ++i)
          sizeBox.addItem(SIZE_NAME[i]);

        for (int i=0; i < STYLE_NAME.length; ++i)
          styleBox.addItem(STYLE_NAME[i]);
      }

    /**
     * Builds a new Font instance from the current family, style and size
     * choices and shows it in the preview sample, as long as the dialog
     * is visible and the chosen size is not zero.
     */
    void applySelection()
      {
        // Before the dialog is shown, the item events from populating and selecting would
        // otherwise overwrite selectedFont with a half-set selection.
        if (!isVisible()) // Not safe yet.
          return;
        
        // Reject a size of zero.
        if (parseSize(sizeBox.getSelectedItem().toString()) == 0)
          return;

        // The size is read from the combo's selected item, so a typed value counts only once it
        // has been committed as the selection.
        selectedFont =
          new Font(familyBox.getSelectedItem().toString(),
                   styleValueOf(styleBox.getSelectedItem().toString()),
                   parseSize(sizeBox.getSelectedItem().toString()));

        sampleField.setFont(selectedFont);
        repaint();        
      }

  /**
   * Part of the contract for ActionListener.  Fields events
   * when the user presses the OK or Cancel button of this dialog.
   *
   * @param e Object encapsulating the button press.
   */
    public void actionPerformed(ActionEvent e)
    {
	String command = e.getActionCommand();

	// Both the OK and Cancel branches notify the registered listeners before the dialog closes.
	if (command.equals(okButton.getActionCommand()))
	{
	    fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
	    closeWith(OK);
	}

	if (command.equals(cancelButton.getActionCommand()))
	{
	    fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
	    closeWith(CANCEL);
	}
    }
   /**
     * Closes the dialog as cancelled when the ESCAPE key is pressed.
     */
    protected void onEscape() {
        // Escape is treated the same as Cancel.
        closeWith(CANCEL);
    }

    /**
     * Part of WindowListener's interface.  Unused.
     * @param e Ignored.
     */
    public void windowIconified  (WindowEvent e) {}
    /**
     * Part of WindowListener's interface.  Unused.
     * @param e Ignored.
     */
    public void windowDeiconified(WindowEvent e) {}
    /**
     * Part of WindowListener's interface.  Unused.
     * @param e Ignored.
     */
    public void windowActivated  (WindowEvent e) {}
    /**
     * Part of WindowListener's interface.  Unused.
     * @param e Ignored.
     */
    public void windowDeactivated(WindowEvent e) {}
    /**
     * Part of WindowListener's interface.  Unused.
     * @param e Ignored.
     */
    public void windowOpened     (WindowEvent e) {}
    /**
     * Convenience method to accomplish the same thing as clicking Cancel.
     * @param e Ignored.
     */
    public void windowClosing    (WindowEvent e) {closeWith(CANCEL);}
    /**
     * Part of WindowListener's interface.  Unused.
     * @param e Ignored.
     */
    public void windowClosed     (WindowEvent e) {}
    /**
     * Triggered when the user makes a new selection.
     * 
     * @param e Event associated with user-initiated action.
     */
    public void itemStateChanged(ItemEvent e) {applySelection();}

    /**
     * Called when the user shuts down the dialog by pressing either OK,
     * CANCEL, or ESCAPE.
	 *
     * @param code An indication of how the dialog was dismissed.
     */
    void closeWith(int code)
      {
        exitCode = code;
        // Hiding the dialog ends the modal show() call in showDialog; the dialog is disposed
        // there.
        setVisible(false);
      }

	public void addActionListener(ActionListener l)
    {
		listenerList.add(ActionListener.class, l);
    }

	public void removeActionListener(ActionListener l)
    {
		listenerList.remove(ActionListener.class, l);
    }

	protected void fireActionPerformed(ActionEvent event)
    {
	    // Guaranteed to return a non-null array
	    Object[] listeners = listenerList.getListenerList();
	    
	    // Process the listeners last to first, notifying
	    // those that are interested in this event
		ActionEvent newEvent = null;
	    // The listener array holds pairs of class and listener, so the loop steps by 2 and goes
	    // from last to first.
	    for (int i = listeners.length - 2; i >= 0; i -= 2) {
	    	if (listeners[i] == ActionListener.class) {
	    		// One copy of the event, with this dialog as source, is built lazily and shared by
	    		// all the listeners.
	    		if ( newEvent == null )
	    			newEvent = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, event.getActionCommand(), event.getModifiers());
	    		((ActionListener)listeners[i+1]).actionPerformed(newEvent);
	    	}
	    }
    }

	/**
	 * Document that only accepts digits forming a number no greater
	 * than the given maximum.
	 */
	class NumericDocument extends PlainDocument
	{
		int maxValue;

		public NumericDocument( int max )
		{
			maxValue = max;
		}

		public void insertString( int offset, String str, AttributeSet a )
		  throws BadLocationException
		{
			if ( str == null )
			{
				return;
			}

			// Non-digit characters are dropped; the digits that remain are still inserted.
			char[] chars = str.toCharArray();
			char[] newChars = new char[ chars.length ];
			int j = 0;

			for ( int i = 0 ; i < newChars.length; i++ )
			{
				if ( Character.isDigit(chars[i]) )
				{
					// Each candidate digit is appended to the digits kept so far and tested inside
					// the full text. With "2" present and "55" typed at offset 1, "25" is kept and
					// "255" is kept; a third digit giving "2555" would be dropped.
					char[] tmpChar = new char[j+1];
					for ( int k = 0 ; k < j ; k++ )
						tmpChar[k] = newChars[k];
					tmpChar[j] = chars[i];

					String tmpString = getText(0,offset)+
									   String.copyValueOf(tmpChar)+
									   getText(offset,getLength()-offset);

					// Parsing cannot fail here, because the text holds only digits; its value is
					// checked against maxValue.
					if ( Integer.parseInt(tmpString) <= maxValue )
						newChars[j++] = chars[i];
				}
			}

			// When every character is rejected, an empty string is inserted.
			super.insertString(offset,new String(newChars,0,j),a);
		}
	}
}
