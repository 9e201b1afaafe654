package unnamed;

import javax.swing.JTabbedPane;

/** Gives a tab pane of an action editor the designer's look: its font and the tab colours. */
public class ZeroGTabbedPaneUtil {
    public static void configure(JTabbedPane tabs) {
        tabs.setFont(DesignerFonts.defaultFont);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.setBackgroundAt(i, DesignerColors.getTabBackground());
            tabs.setForegroundAt(i, DesignerColors.getTabForeground());
        }
    }
}
