package unnamed;

import java.util.EventListener;

/**
 * Told when the text of a field of the designer's panels changes (the user typed or pasted in it;
 * text the program sets tells no one). The panels implement it under many names (FieldChangeListener,
 * EditListener, TextChangeListener...), each with its handler in the form its panel spells it:
 * this interface holds all of those forms, each doing nothing until a listener implements it, and
 * fieldTextChanged, which a field calls, hands the change to each of them.
 */
public interface FieldListener extends EventListener {

    /** The field's text changed: every handler form is called with the event it takes. */
    default void fieldTextChanged(Object field) {
        FieldEvent event = new FieldEvent(field);
        onFieldChanged(event);
        fieldChanged(event);
        handleFieldEvent(event);
        onFieldEvent(event);
        handleEvent(event);
        textChanged((TextChangeEvent) event);
        onTextChanged(event);
        FieldChangeEvent change = new FieldChangeEvent(field);
        onFieldChanged(change);
        fieldChanged(change);
        handleFieldChange(change);
        ZeroGFieldEvent zgField = new ZeroGFieldEvent(field);
        onFieldChanged(zgField);
        handleFieldEvent(zgField);
        onFieldEvent(zgField);
        EditEvent edit = new EditEvent(field);
        handleEvent(edit);
        onFieldEdited(edit);
        onPathEdited(edit);
        onCommentChanged(edit);
        ZeroGEditEvent zgEdit = new ZeroGEditEvent(field);
        handleEvent(zgEdit);
        handleFieldEdit(zgEdit);
        ZeroGTextEvent zgText = new ZeroGTextEvent(field);
        textChanged(zgText);
        onHelpChanged(zgText);
        handleEvent(new ContentEvent(field));
        onValueChanged(new ZeroGValueChangeEvent(field));
        pathChanged(new TextEntryEvent(field));
        textCommitted(new TextCommitEvent(field));
        handleTextEdit(new TextEditEvent(field));
        handleChange(new PropertyEditEvent(field));
        fieldChanged(zgField);
        handleFieldEdit(new FieldEditEvent(field));
        textValueChanged(new TextValueEvent(field));
        onPathChanged(new PathChangeEvent(field));
        a(new TaskFieldEvent(field));
    }

    /** The handler as the obfuscated task panels spell it (TaskFieldListener). */
    default void a(TaskFieldEvent event) {
    }

    default void onFieldChanged(FieldEvent event) {
    }

    default void fieldChanged(FieldEvent event) {
    }

    default void handleFieldEvent(FieldEvent event) {
    }

    default void onFieldEvent(FieldEvent event) {
    }

    default void handleEvent(FieldEvent event) {
    }

    default void textChanged(TextChangeEvent event) {
    }

    default void onTextChanged(TextChangeEvent event) {
    }

    default void onFieldChanged(FieldChangeEvent event) {
    }

    default void fieldChanged(FieldChangeEvent event) {
    }

    default void handleFieldChange(FieldChangeEvent event) {
    }

    default void onFieldChanged(ZeroGFieldEvent event) {
    }

    default void handleFieldEvent(ZeroGFieldEvent event) {
    }

    default void onFieldEvent(ZeroGFieldEvent event) {
    }

    default void handleEvent(EditEvent event) {
    }

    default void onFieldEdited(EditEvent event) {
    }

    default void onPathEdited(EditEvent event) {
    }

    default void onCommentChanged(EditEvent event) {
    }

    default void handleEvent(ZeroGEditEvent event) {
    }

    default void handleFieldEdit(ZeroGEditEvent event) {
    }

    default void textChanged(ZeroGTextEvent event) {
    }

    default void onHelpChanged(ZeroGTextEvent event) {
    }

    default void handleEvent(ContentEvent event) {
    }

    default void onValueChanged(ZeroGValueChangeEvent event) {
    }

    default void pathChanged(TextEntryEvent event) {
    }

    default void textCommitted(TextCommitEvent event) {
    }

    default void handleTextEdit(TextEditEvent event) {
    }

    default void handleChange(PropertyEditEvent event) {
    }

    default void fieldChanged(ZeroGFieldEvent event) {
    }

    default void handleFieldEdit(FieldEditEvent event) {
    }

    default void textValueChanged(TextValueEvent event) {
    }

    default void onPathChanged(PathChangeEvent event) {
    }
}
