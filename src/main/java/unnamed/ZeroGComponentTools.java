package unnamed;

import java.awt.Container;

/** The finishing pass over a built panel (ComponentStyler) under the name some task panels use. */
public class ZeroGComponentTools extends ComponentStyler {
    public static void prepare(Container panel) {
        apply(panel);
    }
}
