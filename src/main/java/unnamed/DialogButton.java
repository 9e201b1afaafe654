package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A push button of the installer's and the designer's windows. Made with the labels of its row of
 * buttons, it is as wide as the widest of them, so that the row's buttons are one size. The other
 * button names (PushButton, DesignerButton, TextButton...) are this class under their callers'
 * names.
 */
public class DialogButton extends JButton {

    public DialogButton(String label) {
        super(label);
    }

    public DialogButton(Icon icon) {
        super(icon);
    }

    public DialogButton(String label, String[] rowLabels) {
        super(label);
        fitWidthTo(rowLabels);
    }

    public DialogButton(String label, Vector rowLabels) {
        super(label);
        String[] labels = new String[rowLabels == null ? 0 : rowLabels.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(rowLabels.elementAt(i));
        }
        fitWidthTo(labels);
    }

    /** The labels whose widest one sets this button's width; none means its own label's width. */
    private String[] rowLabels;

    private void fitWidthTo(String[] labels) {
        rowLabels = labels;
    }

    /** As wide as the widest label of the row, in the button's present font. */
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        if (rowLabels == null || isPreferredSizeSet()) {
            return size;
        }
        int textWidth = getFontMetrics(getFont()).stringWidth(getText() == null ? "" : getText());
        int baseWidth = size.width;
        for (int i = 0; i < rowLabels.length; i++) {
            if (rowLabels[i] != null) {
                int w = getFontMetrics(getFont()).stringWidth(rowLabels[i]);
                size.width = Math.max(size.width, baseWidth - textWidth + w);
            }
        }
        return size;
    }

    /** The font of the button's label. */
    public void setButtonFont(Font font) {
        setFont(font);
    }

    public void setLabelFont(Font font) {
        setFont(font);
    }

    /** A compact button keeps a small margin around its label. */
    public void setCompactStyle(boolean compact) {
        setMargin(compact ? new Insets(1, 6, 1, 6) : null);
        revalidate();
    }

    /** Whether the button draws a mark while it has the focus. */
    public void setFocusVisible(boolean visible) {
        setFocusPainted(visible);
    }
}
