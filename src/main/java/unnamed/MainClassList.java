/*
 * A JList that paints centered text over its normal contents. The public mode field selects three
 * localized hint lines (HINT) or a single not-found message (ERROR).
 */
package unnamed;

import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JList;
import javax.swing.ListModel;

public class MainClassList extends JList
{
    private final String hintLines[];
    public static final int HINT = 1;
    public static final int ERROR = 2;

    /**
     * Any value other than HINT or ERROR paints only the list. Assigning the field does not
     * repaint by itself.
     */
    public int mode = HINT;
    private final String noMatchText;
    

    public MainClassList(ListModel model)
    {
        super(model);
        noMatchText = LocaleStrings.getString("Designer.Wizard.WChooseMain.noMainClassesFound");
        hintLines = new String[] {
                LocaleStrings.getString("Designer.Wizard.WChooseMain.listHintLine0"),
                LocaleStrings.getString("Designer.Wizard.WChooseMain.listHintLine1"),
                LocaleStrings.getString("Designer.Wizard.WChooseMain.listHintLine2")
        };
    }
    
    public void paintComponent(Graphics g)
    {
        // The list paints first, so the text is drawn on top of its rows.
        super.paintComponent(g);
        FontMetrics fontMetrics = g.getFontMetrics();
        int fontHeight = fontMetrics.getHeight();
        // Line n's baseline sits n font heights plus 20 pixels below the top.
        int yMargin = 20; //Marigin
        
        switch (mode)
        {
            case HINT:
                int thisWidth = fontMetrics.stringWidth(hintLines[0]);
                // Centers the line horizontally. A line wider than the list gets a negative x and
                // is clipped on both sides. Example: a list 300 wide and text 120 wide give x =
                // (300-120)/2 = 90.
                int startingX = (getWidth() - thisWidth) / 2;
                g.drawString(hintLines[0], startingX, fontHeight + yMargin);

                thisWidth = fontMetrics.stringWidth(hintLines[1]);
                startingX = (getWidth() - thisWidth) / 2;
                g.drawString(hintLines[1], startingX, fontHeight * 2 + yMargin);
                
                thisWidth = fontMetrics.stringWidth(hintLines[2]);
                startingX = (getWidth() - thisWidth) / 2;
                g.drawString(hintLines[2], startingX, fontHeight * 3 + yMargin);
                break;
            case ERROR:
                int width = fontMetrics.stringWidth(noMatchText);
                int x = (getWidth() - width) / 2;
                g.drawString(noMatchText, x, fontHeight + yMargin);
                break;
        }
    }
}
