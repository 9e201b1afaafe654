package unnamed;

/** A one-line text label of the installer's panels, under the name some panels use (see TextLabel). */
public class ZeroGLabel extends TextLabel {

    public ZeroGLabel() {
        super();
    }

    public ZeroGLabel(String text) {
        super(text);
    }
}
