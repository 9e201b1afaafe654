package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTabbedPane;

/**
 * The tabs under a designer task's tree (properties, rules...); each tab in the colours the task
 * gives it.
 */
public class DesignerTabbedPane extends JTabbedPane {

    /** placement: where the tabs are, as JTabbedPane numbers it (1 top, 2 left, 3 bottom, 4 right). */
    public DesignerTabbedPane(int placement) {
        super(placement);
        setFont(DesignerFonts.defaultFont);
    }

    public void addTab(String title, Component component, Color background, Color foreground) {
        addTab(title, component);
        int index = indexOfComponent(component);
        if (background != null) {
            setBackgroundAt(index, background);
        }
        if (foreground != null) {
            setForegroundAt(index, foreground);
        }
    }
}
