package unnamed;

/** DebugLog (isEnabled: the installer's debug mode) under the name the product registry uses. */
public class Debug extends DebugLog {
}
