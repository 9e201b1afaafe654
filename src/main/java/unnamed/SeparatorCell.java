/*
 * Renders a separator entry of a SeparatorComboBox as a horizontal etched line, with the label
 * from between the dashes set into it near the left. setText extracts the label and updateMetrics
 * measures it. getPreferredSize and paintComponent both re-measure before using textWidth and
 * ascent, which stay at 0 and 10 until a font is known.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;

import javax.swing.DefaultListCellRenderer;

public class SeparatorCell extends DefaultListCellRenderer
{

    public String text;
    public FontMetrics metrics;
    public int textWidth;
    private final SeparatorComboBox owner;

    // Strips the "------ " prefix and " ------" suffix of a separator entry
    public void setText(String s)
    {
        if(s != null && !s.equals("") && !"------".equals(s) && s.length() >= 14)
        {
            // Cuts the 7 characters of "------ " and of " ------"; "------ Files ------" gives
            // "Files". Shorter strings are drawn as a plain line with no label.
            text = s.substring(7, s.length() - 7);
        } else
        {
            // The dashed text itself is never passed on to the label; a single space is passed
            // instead.
            s = " ";
            text = "";
        }
        updateMetrics();
        super.setText(s);
    }

    public void setFont(Font font)
    {
        super.setFont(font);
        metrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
    }

    private void updateMetrics()
    {
        // Metrics come from setFont when it was called, otherwise from the current font; with no
        // font at all, the previous width and ascent stay.
        if(metrics == null && getFont() != null)
            metrics = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
        if(metrics != null)
        {
            textWidth = metrics.stringWidth(text);
            ascent = metrics.getAscent();
        }
    }

    public Dimension getPreferredSize()
    {
        updateMetrics();
        // Width is the label plus 26 pixels of line and gaps, and height is the ascent plus 4: a
        // label 30 pixels wide with ascent 10 asks for 56 by 14. The minimum and maximum sizes
        // return the same.
        return new Dimension(textWidth + 20 + 6, ascent + 4);
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    public Dimension getMaximumSize()
    {
        return getPreferredSize();
    }

    // Draws an etched line with the label set into it
    public void paintComponent(Graphics g)
    {
        updateMetrics();
        // The right-hand line begins 15 pixels past the label width, or at 10 when there is no
        // label, joining the left segment into one unbroken line.
        int lineStart = textWidth != 0 ? textWidth + 5 + 10 : 10;
        int width = getSize().width;
        int baseline = ascent + 1;
        // Places the line near mid-height: ascent 10 gives baseline 11, upperY 6 and lowerY 7.
        int upperY = baseline / 2 + 1;
        int lowerY = upperY + 1;
        g.setFont(getFont());
        Color color = getBackground().darker().darker();
        Color color1 = getBackground().brighter();
        g.setColor(color);
        g.drawLine(0, upperY, 10, upperY);
        g.setColor(color1);
        g.drawLine(0, lowerY, 10, lowerY);
        g.setColor(color1);
        // The label is drawn light, then dark one pixel up and to the left, matching the line's
        // two-tone look.
        g.drawString(text, 14, baseline);
        g.setColor(color);
        g.drawString(text, 13, baseline - 1);
        g.setColor(color);
        g.drawLine(lineStart, upperY, width, upperY);
        g.setColor(color1);
        g.drawLine(lineStart, lowerY, width, lowerY);
    }

    public int ascent;

    public SeparatorCell(SeparatorComboBox comboBox)
    {
        owner = comboBox;
        ascent = 10;
        textWidth = 0;
        text = "";
        metrics = null;
    }
}
