package unnamed;

import com.zerog.registry.UUID;

import java.io.FileNotFoundException;
import java.util.Locale;

/**
 * What the rest of the program may ask of the running uninstaller.
 */
public interface UninstallerModel {
    public Locale getLocale();

    public UUID getProductID();

    public String getProductPath();

    public boolean isCommitted();

    public boolean isFullUninstall();

    public boolean isProtectedPath(String path);

    public void addUnremovablePath(String path);

    public String[] getUnremovablePaths() throws FileNotFoundException;

    public String[] getResultArray();

    public void uninstall();
}
