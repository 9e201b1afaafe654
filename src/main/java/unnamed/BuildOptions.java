package unnamed;

import java.io.InputStream;
import java.util.Properties;

/**
 * The options an installer was built with, each known by a number. A build made by this project
 * has every option on except the edition limits (English only, limited locales, Mac OS X only).
 * A build may say otherwise in buildoptions.properties on the class path: one line per option,
 * number=true or number=false. Callers also reach it as Features, FeatureFlags and Permissions.
 */
public class BuildOptions {
    /** Console and silent UI modes. */
    public static final int CONSOLE_ENABLED = 1;
    /** The designer's build writes its log as XML. */
    public static final int XML_BUILD_LOG = 2;
    /** Actions that write the Windows registry. */
    public static final long registryPermission = 3;
    /** Edition limit: English only. */
    public static final int ENGLISH_ONLY = 10;
    /** Edition limit: the less common locales are left out. */
    public static final int LIMITED_LOCALES = 15;
    /** Edition limit: the installer runs on Mac OS X only. */
    public static final int MAC_OS_X_ONLY = 17;
    /** The introduction panel. */
    public static final long introAction = 20;
    /** The install-complete panel. */
    public static final long installCompleteActionFlag = 21;
    /** The install-failed panel. */
    public static final long installFailedFeature = 22;
    /** The author's own billboard images on the install progress panel. */
    public static final long BILLBOARDS = 23;
    /** The panel actions that the designer grants by edition (serial number panel...). */
    public static final long PANEL_ACTIONS = 24;
    /** Edition limit: a new project builds its input language only (the English-only edition). */
    public static final int SINGLE_LOCALE = ENGLISH_ONLY;
    /** Designer: builds from the command line, and what they do about missing files. */
    public static final int COMMAND_LINE_BUILDS = 40;
    /** Designer: product features that group the components. */
    public static final int PRODUCT_FEATURES = 41;
    /** Designer: source paths (access paths) in file references. */
    public static final int SOURCE_PATHS = 42;
    /** Mac OS X installers that ask for an administrator's authentication. */
    public static final int MACOSX_AUTHENTICATION = 43;
    public static final int AUTHENTICATION = MACOSX_AUTHENTICATION;
    /** Designer: cut and copy in the install tree. */
    public static final int CUT_AND_COPY = 44;
    /** Install sets. */
    public static final int INSTALL_SETS = 45;
    /** The Unix UI mode setting. */
    public static final int UNIX_UI_MODE = 46;
    /** More than one launcher in a project. */
    public static final int MULTIPLE_LAUNCHERS = 47;
    /** A Java VM bundled with the installer. */
    public static final int bundledVm = 48;
    /** The choice of the shortcut folder. */
    public static final int FOLDER_SELECTION = 49;
    /** Licence text from a file beside the project as well as from the panel's own text. */
    public static final int SOURCE_FLAG = 50;

    /** Designer: installers in more than one locale (the locales task). */
    public static final int LOCALES = 51;
    /** Designer: the look of the installer's panels and its billboards. */
    public static final int uiCustomization = 52;
    /** Designer: the projects merged into a project as modules (the install tree's product tab). */
    public static final int MERGE_MODULES = 53;
    /** Expand Archive: an archive already on the target machine as the source. */
    public static final int EXISTING_ARCHIVE = 54;

    public static final String RESOURCE_NAME = "buildoptions.properties";

    private static Properties options;

    private static synchronized Properties getOptions() {
        if (options == null) {
            Properties p = new Properties();
            InputStream is = null;
            try {
                is = PlatformUtil.openResource(RESOURCE_NAME, false);
                p.load(is);
            } catch (Exception e) {
                // No options file: the build's defaults apply.
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                }
            }
            options = p;
        }
        return options;
    }

    public static boolean isEnabled(long option) {
        String value = getOptions().getProperty(String.valueOf(option));
        if (value != null) {
            return "true".equalsIgnoreCase(value.trim());
        }
        return option != ENGLISH_ONLY && option != LIMITED_LOCALES && option != MAC_OS_X_ONLY;
    }

    public static boolean has(long option) {
        return isEnabled(option);
    }

    public static boolean supports(long option) {
        return isEnabled(option);
    }

    public static boolean hasFeature(long option) {
        return isEnabled(option);
    }

    public static boolean isAllowed(long option) {
        return isEnabled(option);
    }

    public static boolean isPermitted(long option) {
        return isEnabled(option);
    }

    /**
     * Whether every option whose bit is set in the mask is on: bit n of the mask stands for option
     * number n.
     */
    public static boolean hasAllPermissions(long mask) {
        for (int n = 0; n < 64; n++) {
            if ((mask & (1L << n)) != 0 && !isEnabled(n)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(long option) {
        return isEnabled(option);
    }
}
