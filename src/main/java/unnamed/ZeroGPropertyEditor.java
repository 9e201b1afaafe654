package unnamed;

/** The table that edits a list of name and value pairs (PropertyTableEditor), under the name the launcher editor uses. */
public class ZeroGPropertyEditor extends PropertyTableEditor {
    public ZeroGPropertyEditor(Class dataClass) {
        super(dataClass);
    }
}
