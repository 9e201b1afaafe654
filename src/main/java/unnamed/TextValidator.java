package unnamed;

import java.util.EventListener;

/** Told each time the text of a field it watches changes, so it can check the new text. */
public interface TextValidator extends EventListener {
    void validate(TextChangeEvent event);
}
