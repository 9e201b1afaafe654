package unnamed;

/** The grid-bag panel (GridBagPanel) under the name some dialogs' content uses. */
public class DialogPanel extends GridBagPanel {
}
