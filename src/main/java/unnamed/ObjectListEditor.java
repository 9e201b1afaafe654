package unnamed;

/** The editor of a list of property objects (PropertyListEditor) under the name the console summary editor uses. */
public class ObjectListEditor extends PropertyListEditor {
    public ObjectListEditor(Class dataClass) {
        super(dataClass);
    }
}
