package unnamed;

import java.awt.Color;

/** The designer's colours under the names the obfuscated task panels use: d is the task panels' background. */
public class ZeroGjc extends Colors {
    public static Color d = Colors.customizerBackground;
}
