package unnamed;

/** A grid-bag panel of the designer's editors, under the name the serial number editor uses (see LayoutPanel). */
public class LayoutBuilder extends LayoutPanel {
}
