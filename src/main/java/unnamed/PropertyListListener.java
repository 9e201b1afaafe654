package unnamed;

/** Hears that the user added or removed an entry of a PropertyListPanel. */
public interface PropertyListListener {
    void onPropertyListChanged(PropertyListPanel panel);
}
