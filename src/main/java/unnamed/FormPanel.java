package unnamed;

/** The grid-bag panel under the name some callers use. */
public class FormPanel extends ZeroGPanel {
}
