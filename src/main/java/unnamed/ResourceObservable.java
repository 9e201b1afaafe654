package unnamed;

import java.util.Observable;

/** Tells the listeners of the resource check that it has finished (the check marks the change). */
public class ResourceObservable extends Observable {

    public void markChanged(boolean changed) {
        if (changed) {
            setChanged();
        } else {
            clearChanged();
        }
    }
}
