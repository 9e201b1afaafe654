package com.zerog.ia.designer.customizers;

import unnamed.DesignerTextField;

/**
 * A text field of the serial number editor, under the name that editor uses (see
 * DesignerTextField). It is not unnamed.TextInput, the installer's interface for form fields.
 */
public class TextInput extends DesignerTextField {

    public TextInput() {
        super();
    }

    public TextInput(int columns) {
        super(columns);
    }
}
