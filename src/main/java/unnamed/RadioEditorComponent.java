package unnamed;

import javax.swing.JRadioButton;

/** A three-state table cell mark drawn as a radio button (see BooleanEditorComponent), with an optional caption. */
public class RadioEditorComponent extends BooleanEditorComponent {
    public RadioEditorComponent(Object caption) {
        super(new JRadioButton(), caption);
    }
}
