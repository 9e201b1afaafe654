package unnamed;

import java.util.EventListener;

/** Told each time the text of a field it watches changes, so it can check the new text. */
public interface TextValidator extends EventListener {
    /** The field's text changed; by default handed on as a TextEvent to handleTextChanged. */
    default void validate(TextChangeEvent event) {
        handleTextChanged(new TextEvent(event.getSource()));
    }

    /** The same news, under the handler the install set panel editor implements. */
    default void handleTextChanged(TextEvent event) {
    }
}
