package unnamed;

/** The name and value table editor (PropertyTableEditor) under the name the folder text file editor uses. */
public class PropertyDataEditor extends PropertyTableEditor {

    public PropertyDataEditor(Class dataClass) {
        super(dataClass);
    }
}
