package unnamed;

/**
 * How the installer writes the text files it makes on the target. Mac OS X names files in UTF-8
 * whatever the Java default encoding is, so scripts naming files are written in UTF-8 there.
 */
public class InstallerFiles {
    public static final boolean useUtf8 = PlatformUtil.isMacOSX;
}
