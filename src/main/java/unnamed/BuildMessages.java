package unnamed;

/** The build log under the name the zip utility uses for its resource errors and messages. */
public class BuildMessages extends BuildErrorLog {
}
