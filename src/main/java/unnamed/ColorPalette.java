package unnamed;

import java.awt.Color;

/** The designer's colours, under the name the console serial number editor uses (see ColorScheme). */
public class ColorPalette extends ColorScheme {

    /** The colour of placeholder text shown where no value is set. */
    public static Color getDimmedTextColor() {
        return placeholderColor();
    }
}
