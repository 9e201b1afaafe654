package unnamed;

/** The parent-frame finder (WindowUtil) under the name some panels use. */
public class WindowUtils extends WindowUtil {
}
