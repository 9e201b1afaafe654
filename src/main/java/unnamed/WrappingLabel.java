package unnamed;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.text.View;

/**
 * A label whose text wraps at the panel's width (MultiLineLabel), under the name some panels use;
 * optionally placed in its space by a justification (0 left, 1 center, 2 right) and an alignment
 * (3 top, 4 middle, 5 bottom), as a DisplayMessage step places its message. Left at its own
 * size, it is as wide as its longest line, but no wider than WRAP_WIDTH, and as tall as its
 * wrapped lines.
 */
public class WrappingLabel extends MultiLineLabel {
    public static final int WRAP_WIDTH = 400;
    public int justification;
    public int alignment = 3;

    public WrappingLabel(String text) {
        super(text);
    }

    public WrappingLabel(String text, int justification, int alignment) {
        super(text);
        this.justification = justification;
        this.alignment = alignment;
        setAlignmentX(justification == 1 ? CENTER_ALIGNMENT : justification == 2 ? RIGHT_ALIGNMENT : LEFT_ALIGNMENT);
        setAlignmentY(alignment == 4 ? CENTER_ALIGNMENT : alignment == 5 ? BOTTOM_ALIGNMENT : TOP_ALIGNMENT);
    }

    public Dimension getPreferredSize() {
        Insets insets = getInsets();
        FontMetrics metrics = getFontMetrics(getFont());
        String[] lines = getText().split("\n");
        int width = 0;
        for (int i = 0; i < lines.length; i++) {
            width = Math.max(width, metrics.stringWidth(lines[i]) + 2);
        }
        width = Math.min(width, WRAP_WIDTH);
        View view = getUI().getRootView(this);
        view.setSize(width, Integer.MAX_VALUE);
        int height = (int) Math.ceil(view.getPreferredSpan(View.Y_AXIS));
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }
}
