package unnamed;

/** A push button of an action editor (DesignerButton) under the name the folder text file editor uses. */
public class StyledButton extends DesignerButton {

    public StyledButton(String label) {
        super(label);
    }
}
