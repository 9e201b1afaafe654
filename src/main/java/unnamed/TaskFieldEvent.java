package unnamed;

/** The event of a field whose text the user changed (FieldEvent) in the form the obfuscated task panels take it (FieldListener.a). */
public class TaskFieldEvent extends FieldEvent {
    public TaskFieldEvent(Object source) {
        super(source);
    }
}
