package unnamed;

/** The dialog factory (DialogFactory) under the name the dialog action editor uses. */
public class StandardDialogFactory extends DialogFactory {
}
