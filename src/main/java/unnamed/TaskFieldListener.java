package unnamed;

/** A listener to the fields of the designer's panels (FieldListener) under the name the obfuscated task panels implement: its handler is a(TaskFieldEvent). */
public interface TaskFieldListener extends FieldListener {
}
