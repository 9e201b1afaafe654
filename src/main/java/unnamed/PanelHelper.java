package unnamed;

/** The finishing pass over a built panel (ComponentStyler) under the name the service editor uses. */
public class PanelHelper extends ComponentStyler {
}
