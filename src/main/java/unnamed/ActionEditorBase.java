package unnamed;

/** The base of the designer's editing panels under the name some panels use (see CustomizerPanel). */
public class ActionEditorBase extends CustomizerBase {

    public ActionEditorBase() {
        super();
    }

    public ActionEditorBase(String title) {
        super(title);
    }
}
