package unnamed;

/**
 * A text widget of the designer's panels whose listeners are told each time the user changes its
 * text (see FieldListener). The panels add such a listener under many names; those that text
 * fields and text areas share are here, each the same as addFieldListener.
 */
public interface FieldListenerNames {
    void addFieldListener(FieldListener listener);

    default void addFieldChangeListener(FieldListener listener) {
        addFieldListener(listener);
    }

    default void addTextChangeListener(FieldListener listener) {
        addFieldListener(listener);
    }

    default void addTextCommitListener(FieldListener listener) {
        addFieldListener(listener);
    }

    default void addEditListener(FieldListener listener) {
        addFieldListener(listener);
    }

    default void addTextListener(FieldListener listener) {
        addFieldListener(listener);
    }

    default void addValueChangeListener(FieldListener listener) {
        addFieldListener(listener);
    }

    default void addContentListener(FieldListener listener) {
        addFieldListener(listener);
    }

    default void addEventListener(FieldListener listener) {
        addFieldListener(listener);
    }

    default void addValidator(FieldListener listener) {
        addFieldListener(listener);
    }
}
