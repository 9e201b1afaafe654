package unnamed;

/** The designer's diagnostic messages (DebugLog), under the name the plug-in locator uses. */
public class DesignerLog extends DebugLog {
}
