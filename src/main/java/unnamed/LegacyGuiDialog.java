package unnamed;

import java.awt.Dimension;
import java.awt.Frame;

/**
 * The Swing alert dialog for Java 1.3.0 with the alternate look and feel, whose packing of wrapped
 * text comes out too small: the packed size is raised to a fixed minimum before centring.
 */
public class LegacyGuiDialog extends GuiDialog {

    private static final int MIN_WIDTH = 420;
    private static final int MIN_HEIGHT = 180;

    public LegacyGuiDialog(Frame owner, String title, String label, String narrative, int alertLevel) {
        super(owner, title, label, narrative, alertLevel);
    }

    protected void layoutDialog() {
        pack();
        Dimension size = getSize();
        size = new Dimension(Math.max(size.width, MIN_WIDTH), Math.max(size.height, MIN_HEIGHT));
        setSize(size);
        StandardDialogSupport.centre(this);
    }
}
