package unnamed;

/** Reads whole streams into bytes or text (InputStreamUtility), under the name the Ant editor uses. */
public class StreamUtil extends InputStreamUtility {
}
