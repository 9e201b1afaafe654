package unnamed;

/** The name and value table editor (PropertyTableEditor) under the name the text file editor uses. */
public class ZeroGPropertyTable extends PropertyTableEditor {

    public ZeroGPropertyTable(Class dataClass) {
        super(dataClass);
    }
}
