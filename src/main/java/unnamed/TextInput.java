/*
 * Text-field operations that form code uses: validators, key listeners, text and editability.
 */
package unnamed;

import java.awt.event.KeyListener;

public interface TextInput extends FormComponent {
    void addValidator(TextValidator validator);

    void addKeyListener(KeyListener listener);

    void setText(String text);

    String getText();

    void setEditable(boolean editable);
}
