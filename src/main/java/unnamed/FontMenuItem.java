/*
 * Menu item offering the usual text and text-plus-mnemonic constructors, whose setFont raises a
 * flag before applying the font normally.
 */
package unnamed;

import java.awt.Font;

import javax.swing.JMenuItem;

public class FontMenuItem extends JMenuItem {
    private boolean fontSet = false;

    public FontMenuItem(String s, int mnemonic) {
        super(s, mnemonic);
    }

    public FontMenuItem(String s) {
        super(s);
    }

    public void setFont(Font font) {
        this.fontSet = true;
        super.setFont(font);
    }
}
