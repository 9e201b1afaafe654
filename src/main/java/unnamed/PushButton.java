package unnamed;


/** A push button of the installer's panels. */
public class PushButton extends DialogButton {

    public PushButton(String label) {
        super(label);
    }
}
