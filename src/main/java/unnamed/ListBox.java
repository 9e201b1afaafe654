package unnamed;

/** A list of the installer's panels, under the name a user-input panel reads it by (see ScrollingList). */
public class ListBox extends ScrollingList {

    /** The item at the index (as getItemAt). */
    public Object getItem(int index) {
        return getItemAt(index);
    }
}
