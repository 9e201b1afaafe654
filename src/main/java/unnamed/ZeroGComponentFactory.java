package unnamed;

/** Makes the widgets of the installer's panels, under the name some panels use (see ComponentFactory). */
public class ZeroGComponentFactory extends ComponentFactory {
}
