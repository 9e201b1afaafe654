package unnamed;

/** The target platforms a build may make installers for, as build options. */
public class PlatformSupport extends BuildOptions {
    /** Installers for Solaris. */
    public static final long SOLARIS = 33;

    public static boolean isSupported(long platform) {
        return isEnabled(platform);
    }

    /**
     * Whether dialogs shown while a modal dialog or chooser is up must have no parent window
     * (on Mac OS X a parented dialog can come up behind the main window).
     */
    public static boolean requiresNullDialogParent() {
        return PlatformUtil.isMacOSX;
    }

    /**
     * The class path entry that holds the resource folder (a path such as
     * com/zerog/ia/installer/actions), ending with a separator so the folder's path can be
     * appended: a folder on the class path, or an archive's path followed by a slash. Empty when
     * the class path does not hold the folder (the folder is then looked for where the designer
     * runs).
     */
    public static String getResourceRoot(String resourceFolder) {
        ClassLoader loader = PlatformSupport.class.getClassLoader();
        java.net.URL url = loader != null ? loader.getResource(resourceFolder) : ClassLoader.getSystemResource(resourceFolder);
        if (url == null) {
            return "";
        }
        try {
            if ("file".equals(url.getProtocol())) {
                String folder = new java.io.File(url.toURI()).getPath();
                String tail = resourceFolder.replace('/', java.io.File.separatorChar);
                if (folder.endsWith(tail)) {
                    return folder.substring(0, folder.length() - tail.length());
                }
            } else if ("jar".equals(url.getProtocol())) {
                String spec = url.getPath();
                int bang = spec.indexOf("!/");
                if (bang > 0) {
                    return new java.io.File(new java.net.URI(spec.substring(0, bang))).getPath() + "/";
                }
            }
        } catch (Exception e) {
            System.err.println("PlatformSupport: cannot find the class path entry of " + url + ": " + e);
        }
        return "";
    }
}
