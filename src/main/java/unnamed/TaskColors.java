package unnamed;

import java.awt.Color;

/** The designer's colours under the names the obfuscated task panels use: taskBackground is the task panels' background. */
public class TaskColors extends Colors {
    public static Color taskBackground = Colors.customizerBackground;
}
