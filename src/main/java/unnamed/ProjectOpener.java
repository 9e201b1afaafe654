package unnamed;

/**
 * What a build of the project reports when it ends (BuildEvent): whether it finished, and what
 * the wizard's last page offers from it. type is FINISHED when the build made its installers.
 */
public class ProjectOpener {
    public static final int STARTED = 0;
    public static final int FINISHED = 1;
    public static final int FAILED = 2;

    public int type = STARTED;
    /** Set by the build when it ended with errors it reported. */
    public boolean flag = false;
}
