package unnamed;

/** A text area of the designer's panels (DesignerTextArea) under the name the obfuscated task panels use. */
public class TaskTextArea extends DesignerTextArea {
    public TaskTextArea(String text) {
        super(text);
    }

    /** addFieldListener under the panels' spelling. */
    public void addFieldTextListener(FieldListener listener) {
        addFieldListener(listener);
    }

    /** The text (getText). */
    public String currentText() {
        return getText();
    }
}
