/*
 * A label that shows the help text of the registered component under the mouse or just clicked,
 * and goes blank when the mouse leaves. addHelpText stores the text in a Hashtable keyed by
 * component and makes this label a mouse listener on that component.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.UIManager;

public class HelpLabel extends JLabel implements MouseListener {
    private Hashtable helpTexts;

    public HelpLabel() {
        Color foreground = UIManager.getColor("Label.foreground");
        // Outside Metal look and feels, the text is drawn three steps darker than the control
        // color.
        if (UIManager.getLookAndFeel().getName().toLowerCase().indexOf("metal") == -1) {
            foreground = Colors.control().darker().darker().darker();
        }

        this.setText(" ");
        this.setForeground(foreground);
        if (Platform.isMac) {
            this.getFont();
            this.setFont(Fonts.labelFont);
        }

        this.helpTexts = new Hashtable();
    }

    /**
     * The text must be non-null, since Hashtable refuses null values.
     */
    public void addHelpText(Component component, String text) {
        this.helpTexts.put(component, text);
        component.addMouseListener(this);
    }

    public String getHelpText(Component component) {
        return (String)this.helpTexts.get(component);
    }

    public void mousePressed(MouseEvent event) {
    }

    public void mouseReleased(MouseEvent event) {
    }

    public void mouseClicked(MouseEvent event) {
        this.setText(this.getHelpText((Component)event.getSource()));
    }

    public void mouseEntered(MouseEvent event) {
        this.setText(this.getHelpText((Component)event.getSource()));
    }

    public void mouseExited(MouseEvent event) {
        // A single space rather than empty text keeps the label one line tall.
        this.setText(" ");
    }
}
