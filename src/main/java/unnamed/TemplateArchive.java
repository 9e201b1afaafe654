package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * A project template: a zip archive of a project's folder, holding the project file (.iap_xml) at
 * its top and the files it refers to, by their paths from that folder. Translated strings of the
 * project may come under locales/. The archive's comment describes the template.
 */
public class TemplateArchive {
    public static final String EXTENSION = ".zip";

    private final File file;

    public TemplateArchive(String path) {
        this.file = new File(path);
    }

    public File getFile() {
        return this.file;
    }

    /** The archive's comment; null when it has none or cannot be read. */
    public String getDescription() {
        try {
            ZipFile zip = new ZipFile(this.file);
            try {
                String comment = zip.getComment();
                return comment == null || comment.trim().length() == 0 ? null : comment.trim();
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
