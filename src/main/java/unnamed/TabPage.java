package unnamed;

/** A page of a TabbedPanel that takes the panel's accent colour as its background when added. */
public interface TabPage {
}
