package unnamed;

/** The build options under the name some callers use. */
public class Permissions extends BuildOptions {
    /** The jump actions (JumpAction, JumpLabel). */
    public static final long jumpFlags = 21;
    /** The action that opens a URL in the browser. */
    public static final long launchBrowserFlags = 22;
    /** The actions that only newer builds offer (the restart request). */
    public static final long versionStamp = 23;
}
