/*
 * Makes setting a font on the menu bar also set it on each non-null menu present at that moment.
 */
package unnamed;

import java.awt.Font;

import javax.swing.JMenuBar;

public class FontMenuBar extends JMenuBar {
    private boolean fontSet = false;

    public void setFont(Font font) {
        this.fontSet = true;
        super.setFont(font);
        for (int i = 0; i < this.getMenuCount(); ++i) {
            if (this.getMenu(i) != null) {
                this.getMenu(i).setFont(font);
            }
        }
    }
}
