package unnamed;

/** A one-line text label of the installer's panels, under the name some panels use (see TextLabel). */
public class ZeroGLabel extends TextLabel {

    public ZeroGLabel() {
        super();
    }

    public ZeroGLabel(String text) {
        super(text);
    }

    /** A label that shows an image (a launcher's icon). */
    public ZeroGLabel(javax.swing.Icon icon) {
        super();
        setIcon(icon);
    }

    /** A label with its text aligned (a SwingConstants value such as LEFT). */
    public ZeroGLabel(String text, int alignment) {
        super(text, alignment);
    }
}
