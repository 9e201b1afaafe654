package unnamed;

/** Marks an action that asks for the system to restart once the install is done. */
public interface RebootMarker {
}
