package unnamed;

import java.util.zip.ZipEntry;

/**
 * An entry of the installer archive that a build takes from a file of the author's machine: the
 * entry's name, its compression method (0 for the stream's default), its time (-1 for the file's
 * own) and the file it is read from.
 */
public class BuildFileEntry extends ZipEntry {
    public final String sourcePath;

    public BuildFileEntry(String entryName, int method, long time, String sourcePath) {
        super(entryName.replace('\\', '/'));
        if (method != 0) {
            setMethod(method);
        }
        if (time >= 0) {
            setTime(time);
        }
        this.sourcePath = sourcePath;
    }

    /**
     * Whether the source is one of the runtime's own default images: a class-path path under the
     * installer's built-in images folder, not a file of the author's. The installer's own classes
     * carry those (the runtime reads them from its class path), and with no name given there is
     * no image at all, so a build does not write it.
     */
    public boolean isCarriedByRuntime() {
        return sourcePath == null || sourcePath.isEmpty() || sourcePath.replace('\\', '/').startsWith(com.zerog.ia.installer.util.InstallFrameConfigurator.DEFAULT_IMAGE_PATH);
    }
}
