package unnamed;

/** The file helpers (FileUtil: toDisplayPath...) under the name the archive editor uses. */
public class ZeroGPathUtil extends FileUtil {
}
