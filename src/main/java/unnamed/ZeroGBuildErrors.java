package unnamed;

/** The build log under the name some callers use for its errors (addError). */
public class ZeroGBuildErrors extends BuildErrorLog {
}
