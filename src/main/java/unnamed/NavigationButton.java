package unnamed;

/** A button of the installer window's navigation bar (Previous, Next, Install, Done, Cancel). */
public class NavigationButton extends PushButton {

    public NavigationButton(String label) {
        super(label);
    }
}
