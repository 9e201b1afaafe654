package unnamed;

/**
 * Locates a file the project is missing: the project file chooser with the filter the missing
 * file's kind calls for (one extension, images, or code archives).
 */
public class ResourceFileChooser extends ProjectFileChooser {

    public ResourceFileChooser(String title, int mode) {
        super(title, mode);
    }

    public void setFilter(String extension, String description) {
        setExtensions(new String[] {extension});
        setFilterDescription(description);
        setFilterEnabled(true);
    }

    /** Images only; with allowAll the chooser offers all files as well. */
    public void setImageFilter(boolean allowAll) {
        setExtensions(new String[] {".gif", ".jpg", ".jpeg", ".png"});
        setFilterEnabled(true);
        setAcceptAllFileFilterUsed(allowAll);
    }

    /** Java archives (.jar, .zip) only; with allowAll the chooser offers all files as well. */
    public void setCodeArchiveFilter(boolean allowAll) {
        setExtensions(new String[] {".jar", ".zip"});
        setFilterEnabled(true);
        setAcceptAllFileFilterUsed(allowAll);
    }

    public void setDirectory(String directory) {
        if (directory != null) {
            setCurrentDirectory(new java.io.File(directory));
        }
    }
}
