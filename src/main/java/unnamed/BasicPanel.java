package unnamed;

/** A plain panel (PlainPanel) under the name the folder text file editor uses. */
public class BasicPanel extends PlainPanel {
}
