package unnamed;

/** The build log under the name the native package actions use for its errors (report). */
public class BuildErrors extends BuildErrorLog {
}
