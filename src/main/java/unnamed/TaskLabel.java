package unnamed;

/** A label of the designer's panels (DesignerLabel) under the name the obfuscated task panels use. */
public class TaskLabel extends DesignerLabel {
    public TaskLabel(String text) {
        super(text);
    }

    public TaskLabel(String text, int alignment) {
        super(text, alignment);
    }
}
