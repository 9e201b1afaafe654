package unnamed;

import java.io.InputStream;

/**
 * Images, frames and resources under the name some designer panels use (see GuiUtil and
 * InstallerFiles).
 */
public class ResourceUtil extends GuiUtil {
    /** The resource of that name on the class path; null when there is none. */
    public static InputStream getResourceStream(String name) {
        return InstallerFiles.getResourceStream(name, false);
    }
}
