package unnamed;

import javax.swing.JCheckBox;

/** A three-state table cell mark drawn as a check box (see BooleanEditorComponent), with an optional caption. */
public class CheckboxEditorComponent extends BooleanEditorComponent {
    public CheckboxEditorComponent(Object caption) {
        super(new JCheckBox(), caption);
    }
}
