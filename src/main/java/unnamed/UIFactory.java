package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JDialog;

/** Makes the parts of the installer's own dialogs: the window, its buttons and its grid-bag panel. */
public class UIFactory {

    /** A modal dialog over the parent with the title; the content goes in with addContent. */
    public static StandardDialog createDialog(Frame parent, String title) {
        return new ModalDialog(parent, title);
    }

    /**
     * A button with the label, as wide as the widest of the labels of its row, so that the row's
     * buttons are one size.
     */
    public static DialogButton createButton(String label, String[] labels) {
        PushButton button = new PushButton(label);
        int width = 0;
        for (int i = 0; i < labels.length; i++) {
            button.setText(labels[i]);
            width = Math.max(width, button.getPreferredSize().width);
        }
        button.setText(label);
        Dimension size = button.getPreferredSize();
        button.setPreferredSize(new Dimension(Math.max(width, size.width), size.height));
        return button;
    }

    public static GridBagPanel createGridBagPanel() {
        return new GridBagPanel();
    }

    /** The dialog window: closing it disposes it, and it opens centred over its parent. */
    static class ModalDialog extends JDialog implements StandardDialog {

        ModalDialog(Frame parent, String title) {
            super(parent, title, true);
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        }

        public void addContent(DialogContent content) {
            getContentPane().add((Component) content);
        }

        public void show() {
            setLocationRelativeTo(getOwner());
            super.show();
        }
    }
}
