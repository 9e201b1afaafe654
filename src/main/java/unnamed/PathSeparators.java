package unnamed;

/** The file helpers, under the name the serial number editor uses for the platform's separator (see FileUtil). */
public class PathSeparators extends FileUtil {
}
