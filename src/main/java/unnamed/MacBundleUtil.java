package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Finds the program inside a Mac OS X application bundle (name.app): Contents/MacOS/ holds it,
 * under the name that Contents/Info.plist gives as CFBundleExecutable.
 */
public class MacBundleUtil {
    /**
     * The bundle's program name from its Info.plist; without one, the bundle's name less ".app".
     */
    public static String getExecutableName(String appPath) {
        File plist = new File(appPath, "Contents" + File.separator + "Info.plist");
        try {
            InputStream in = new FileInputStream(plist);
            StringBuffer text = new StringBuffer();
            try {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    text.append(new String(buf, 0, n, "UTF-8"));
                }
            } finally {
                in.close();
            }
            int key = text.indexOf("<key>CFBundleExecutable</key>");
            if (key != -1) {
                int start = text.indexOf("<string>", key);
                int end = text.indexOf("</string>", start);
                if (start != -1 && end != -1) {
                    return text.substring(start + "<string>".length(), end).trim();
                }
            }
        } catch (IOException e) {
        }
        String name = new File(appPath).getName();
        return name.endsWith(".app") ? name.substring(0, name.length() - 4) : name;
    }

    /**
     * The path of the program in the bundle; when checkExists is set and it is not there, the
     * bundle's own path.
     */
    public static String getExecutablePath(String appPath, String executableName, boolean checkExists) {
        File exe = new File(appPath, "Contents" + File.separator + "MacOS" + File.separator + executableName);
        if (checkExists && !exe.exists()) {
            return appPath;
        }
        return exe.getPath();
    }
}
