package unnamed;

import java.awt.Font;

import javax.swing.JMenu;

/*
 * A JMenu that passes its font on to all of its menu components.
 */
public class FontMenu extends JMenu {
	private boolean fontSet = false;

    public FontMenu(String s) {
        super(s);
    }

    /**
     * Applies the font to the popup's current items too. Items added later are not updated.
     */
    public void setFont(Font font) {
        this.fontSet = true;
        super.setFont(font);
        for (int i = 0; i < this.getMenuComponentCount(); ++i) {
            this.getMenuComponent(i).setFont(font);
        }
    }
}
