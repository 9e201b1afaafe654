package unnamed;

/** A push button of the installer's panels, under the name some panels use (see PushButton). */
public class ZeroGButton extends PushButton {

    public ZeroGButton(String label) {
        super(label);
    }
}
