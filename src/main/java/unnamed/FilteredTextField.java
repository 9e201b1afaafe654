/*
 * A Swing text field that filters inserted text, runs registered validators as the text changes
 * and can pin its width. Inserted text passes two filters in turn. First, the document from
 * createDefaultModel drops characters outside allowedChars, whitespace when it is not allowed, and
 * non-digits under digitsOnly. Then the DocumentFilter set in the instance initializer drops the
 * refused-character sets in refuseInvalid. Key events and the ChangeMonitor in changeGuard both
 * lead to fireValidators, and setText raises the monitor's suppressEvents flag while it runs.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class FilteredTextField extends JTextField implements KeyListener, ParentFontAware, TextInput {
    public boolean digitsOnly = false;
    private boolean allowWhitespace = true;
    private boolean ignoreTextInSize = false;
    private boolean beepOnReject = true;
    /**
     * Created by the first addValidator call; while it is null, fireValidators runs nothing.
     */
    private Vector validators;
    public String allowedChars = null;
    public boolean fixedWidth = false;
    public ChangeMonitor changeGuard = new ChangeMonitor();
    /**
     * Handed to changeGuard in init, so each change the monitor reports runs the validators.
     */
    public ChangeListener stateListener = new ChangeListener() {
        public void stateChanged(ChangeEvent event) {
            FilteredTextField.revalidateText(FilteredTextField.this);
        }
    };
    private Dimension fixedSize = null;
    /**
     * Code of the last key released, 0 until the first release; it is set for every key, including
     * Enter and the navigation keys.
     */
    public int lastKeyCode = 0;
    /**
     * This false is assigned after the JTextField constructor, so a setFont made there while the
     * look and feel is installed does not count; only later setFont calls stop inheritParentFont.
     */
    private boolean fontSet = false;

    public FilteredTextField() {
        this.init();
    }

    public FilteredTextField(String text) {
        super(text);
        this.init();
    }

    public FilteredTextField(String text, boolean ignoreTextInSize) {
        super(text);
        this.ignoreTextInSize = ignoreTextInSize;
        this.init();
    }

    public FilteredTextField(int columns) {
        super(columns);
        this.fixedWidth = columns > 0;
        this.init();
    }

    /**
     * With ignoreTextInSize, the size is measured on empty text so long content cannot widen the
     * field. An empty field with the same columns, font, margin and border is measured instead.
     */
    public Dimension getPreferredSize() {
        if (this.ignoreTextInSize) {
            JTextField probe = new JTextField(this.getColumns());
            probe.setFont(this.getFont());
            probe.setMargin(this.getMargin());
            probe.setBorder(this.getBorder());
            return probe.getPreferredSize();
        }

        Dimension size = super.getPreferredSize();

        return size;
    }

    public Dimension getMinimumSize() {
        if (this.fixedWidth) {
            // With fixedWidth the first preferred size is cached and returned from then on, so
            // font or text changes never move the minimum. For columns above zero, JTextField
            // bases that width on the columns and insets, not on the text.
            if (this.fixedSize == null) {
                this.fixedSize = super.getPreferredSize();
            }

            return this.fixedSize;
        } else {
            return super.getMinimumSize();
        }
    }

    public void addValidator(TextValidator validator) {
        if (this.validators == null) {
            this.validators = new Vector();
        }

        this.validators.addElement(validator);
    }

    private void fireValidators() {
        if (this.validators != null) {
            // Each validator gets a new TextChangeEvent, in the order added. A typed character
            // arrives here twice, from keyTyped and from keyReleased, so validators must allow
            // repeated calls.
            for(int i = 0; i < this.validators.size(); ++i) {
                ((TextValidator)this.validators.elementAt(i)).validate(new TextChangeEvent(this));
            }
        }

    }

    public void keyTyped(KeyEvent event) {
        this.fireValidators();
    }

    public void keyPressed(KeyEvent event) {
        // Key listeners see the event before the field's key bindings, so consuming Enter here
        // keeps JTextField's own Enter binding from firing the action on press; keyReleased fires
        // it instead.
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            event.consume();
        }

    }

    public void keyReleased(KeyEvent event) {
        this.lastKeyCode = event.getKeyCode();
        if (this.lastKeyCode == KeyEvent.VK_ENTER) {
            // Enter fires the action once, on release; Enter is not among the navigation keys
            // below, so the validators run too.
            this.fireActionPerformed();
            event.consume();
        }

        // Navigation and shift keys do not change the text
        if (this.lastKeyCode != KeyEvent.VK_LEFT && this.lastKeyCode != KeyEvent.VK_RIGHT && this.lastKeyCode != KeyEvent.VK_SHIFT && this.lastKeyCode != KeyEvent.VK_UP && this.lastKeyCode != KeyEvent.VK_DOWN) {
            this.fireValidators();
        }

    }

    public void setText(String text) {
        // Keep the change monitor quiet while the text is set programmatically
        if (this.changeGuard != null) {
            this.changeGuard.suppressEvents = true;
        }

        // For an AbstractDocument, super.setText goes through replace, so the new text meets both
        // filters.
        super.setText(text);
        if (this.changeGuard != null) {
            this.changeGuard.suppressEvents = false;
        }

    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.applyStateColors(enabled);
    }

    public void setEditable(boolean editable) {
        super.setEditable(editable);
        this.applyStateColors(editable);
    }

    /**
     * setEnabled and setEditable both land here, so the colours follow whichever was called last:
     * setEditable(true) on a disabled field shows enabled colours.
     */
    private void applyStateColors(boolean active) {
        if (active) {
            this.setBackground(Colors.enabledBackground());
            this.setForeground(Colors.enabledForeground());
        } else {
            this.setBackground(Colors.disabledBackground());
            this.setForeground(Colors.disabledForeground());
        }

    }

    public void init() {
        this.setMargin(new Insets(2, 3, 2, 3));
        this.setBackground(Colors.enabledBackground());
        this.setForeground(Colors.enabledForeground());
        this.addKeyListener(this);
        this.changeGuard.watch(this, this.stateListener);
    }

    public void setFont(Font font) {
        this.fontSet = true;
        super.setFont(font);
    }

    /**
     * Needs a parent, as getParent() is used unchecked; does nothing once setFont has been called
     * after construction.
     */
    public void inheritParentFont() {
        if (!this.fontSet) {
            super.setFont(this.getParent().getFont());
        }

    }

    public Document createDefaultModel() {
        // JTextField's constructor calls this before this class's fields are set. The settings are
        // read through the static accessors on every insert, so changing them affects the next
        // insert.
        return new PlainDocument() {
            public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
                if (text != null) {
                    char[] chars = text.toCharArray();
                    char[] accepted = new char[chars.length];
                    int count = 0;

                    for(int i = 0; i < accepted.length; ++i) {
                        char ch = chars[i];
                        // A character is kept only if it is in allowedChars (or that is null), is
                        // not whitespace unless whitespace is allowed, and is a digit under
                        // digitsOnly. Example: with allowedChars "0123456789-", the input "12 -a"
                        // keeps "12-", with one beep for the space and one for the a.
                        if ((getAllowedChars(FilteredTextField.this) == null || getAllowedChars(FilteredTextField.this) != null && getAllowedChars(FilteredTextField.this).indexOf(ch) != -1) && (allowsWhitespace(FilteredTextField.this) || !allowsWhitespace(FilteredTextField.this) && !Character.isWhitespace(ch)) && (!isDigitsOnly(FilteredTextField.this) || isDigitsOnly(FilteredTextField.this) && Character.isDigit(ch))) {
                            accepted[count++] = chars[i];
                        } else if (beepsOnReject(FilteredTextField.this)) {
                            Toolkit.getDefaultToolkit().beep();
                        } else {
                            accepted[count++] = chars[i];
                        }
                    }

                    // The kept text goes on through super.insertString to the DocumentFilter's
                    // insertString.
                    super.insertString(offset, new String(accepted, 0, count), attributes);
                } else {
                    super.insertString(offset, text, attributes);
                }

            }
        };
    }

    public static void revalidateText(FilteredTextField field) {
        field.fireValidators();
    }

    public static String getAllowedChars(FilteredTextField field) {
        return field.allowedChars;
    }

    public static boolean allowsWhitespace(FilteredTextField field) {
        return field.allowWhitespace;
    }

    public static boolean isDigitsOnly(FilteredTextField field) {
        return field.digitsOnly;
    }

    public static boolean beepsOnReject(FilteredTextField field) {
        return field.beepOnReject;
    }

    // ------------------------------------------------------------ refused characters, listeners

    /**
     * Characters the field refuses, with a beep, under each name the panels use; numericOnly
     * (numbersOnly), like digitsOnly, refuses all but digits.
     */
    public String invalidCharacters = null;
    public String invalidChars = null;
    public String illegalCharacters = null;
    public String excludedChars = null;
    public boolean numericOnly = false;
    public boolean numbersOnly = false;

    /** Told each time the user changes the text (text the program sets tells no one). */
    private FieldListeners fieldListeners;

    {
        // Instance initializers run after the JTextField constructor, so the document from
        // createDefaultModel already exists here. changeGuard is already set, because its
        // initializer comes earlier in the class.
        fieldListeners = new FieldListeners(this);
        changeGuard.watch(this, fieldListeners);
        if (getDocument() instanceof javax.swing.text.AbstractDocument) {
            ((javax.swing.text.AbstractDocument) getDocument()).setDocumentFilter(new javax.swing.text.DocumentFilter() {
                public void insertString(FilterBypass fb, int offset, String text, AttributeSet a)
                        throws BadLocationException {
                    super.insertString(fb, offset, refuseInvalid(text), a);
                }

                public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet a)
                        throws BadLocationException {
                    // Replace, as used by setText and by typing over a selection, removes first
                    // and then inserts through the document rather than fb. The text therefore
                    // meets the document's check and this filter's insertString again; the second
                    // refuseInvalid drops nothing.
                    if (length > 0) {
                        fb.remove(offset, length);
                    }
                    fb.getDocument().insertString(offset, refuseInvalid(text), a);
                }
            });
        }
    }

    /** The text without the characters this field refuses; a beep tells of any refused. */
    private String refuseInvalid(String text) {
        if (text == null) {
            return null;
        }
        StringBuffer kept = new StringBuffer();
        boolean refused = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Example: invalidChars "/:" turns "a/b:c" into "abc"; with numericOnly set as well,
            // "1a2" becomes "12". Any of the four strings may be null.
            if (isRefused(c, invalidCharacters) || isRefused(c, invalidChars) || isRefused(c, illegalCharacters)
                    || isRefused(c, excludedChars) || ((numericOnly || numbersOnly || digitsOnly) && !Character.isDigit(c))) {
                refused = true;
            } else {
                kept.append(c);
            }
        }
        // At most one beep per call, however many characters were dropped.
        if (refused) {
            Toolkit.getDefaultToolkit().beep();
        }
        return kept.toString();
    }

    private static boolean isRefused(char c, String chars) {
        return chars != null && chars.indexOf(c) != -1;
    }

    /** The listener is told each time the user changes the text (see FieldListener); the names are the panels' own. */
    public void addFieldListener(FieldListener listener) {
        fieldListeners.add(listener);
    }

    public void removeFieldListener(FieldListener listener) {
        fieldListeners.remove(listener);
    }

    /**
     * These four aliases register with the same FieldListeners as addFieldListener.
     */
    public void addTextEditListener(FieldListener listener) {
        addFieldListener(listener);
    }

    public void addPathListener(FieldListener listener) {
        addFieldListener(listener);
    }

    public void addTextValueListener(FieldListener listener) {
        addFieldListener(listener);
    }

    public void addTextEntryListener(FieldListener listener) {
        addFieldListener(listener);
    }
}
