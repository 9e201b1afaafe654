/*
 * Makes Observable's protected setChanged and clearChanged reachable through one public switch.
 */
package unnamed;

import java.util.Observable;

public class ChangeObservable extends Observable {

    public void markChanged(boolean b) {
        if (b) {
            setChanged();
        } else {
            clearChanged();
        }
    }

}
