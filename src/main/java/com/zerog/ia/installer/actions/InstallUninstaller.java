package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.ActionRegistry;
import unnamed.LocalizedStrings;
import unnamed.PlatformUtil;

/**
 * Lays down the uninstaller in its folder (destination path): uninstaller.jar with the runtime's
 * own classes (all but InstallProgressAction, so that it runs unattended), uninstaller.properties,
 * the install script, the install's variables, uninstallerResources.zip, the product registry
 * (written there when the registry is committed) and a start script named by the destination
 * name, which runs the uninstaller with the Java that ran the install.
 */
public class InstallUninstaller extends MakeExecutable {
    public static final String visualName = LocalizedStrings.get("Designer.Action.InstallUninstaller.visualName");
    private static boolean installingSelf = false;
    private boolean guiLauncher = true;

    static {
        ActionRegistry.register(InstallUninstaller.class, visualName, "com/zerog/ia/designer/images/actions/uninstaller.png");
    }

    /**
     * True for the uninstaller that asks only whether to remove everything or some features (the
     * designer's default); its feature panels are added by the designer.
     */
    public boolean simpleUninstaller = true;

    /**
     * Whether the uninstaller leaves files in use where they are instead of removing them at the
     * next restart, and whether, when it does remove them then, it asks the user to restart.
     */
    private boolean neverRestarts = false;
    private boolean asksUserAboutRestart = true;

    public boolean getNeverRestarts() {
        return neverRestarts;
    }

    public void setNeverRestarts(boolean neverRestarts) {
        this.neverRestarts = neverRestarts;
    }

    public boolean getAsksUserAboutRestart() {
        return asksUserAboutRestart;
    }

    public void setAsksUserAboutRestart(boolean asksUserAboutRestart) {
        this.asksUserAboutRestart = asksUserAboutRestart;
    }

    public InstallUninstaller() {
        destinationPath = "$USER_INSTALL_DIR$" + File.separator + "Uninstall_$PRODUCT_NAME$" + File.separator;
        destinationName = "Uninstall $PRODUCT_NAME$";
    }

    public InstallUninstaller(boolean simpleUninstaller) {
        this();
        this.simpleUninstaller = simpleUninstaller;
    }

    /** The uninstaller's permissions are those set for it, not a launcher's default. */
    public String getUnixPermissions() {
        return unixPermissions;
    }

    public String getLogDescription() {
        return getVisualName() + ": " + new File(resolvedFolder(), resolvedName()).getPath();
    }

    public static String[] getSerializableProperties() {
        return new String[]{"destinationName", "destinationPath", "guiLauncher", "neverRestarts", "asksUserAboutRestart"};
    }

    /** True while an uninstaller is being laid down. */
    public static boolean isInstallingSelf() {
        return installingSelf;
    }

    public boolean getGuiLauncher() {
        return guiLauncher;
    }

    public void setGuiLauncher(boolean guiLauncher) {
        this.guiLauncher = guiLauncher;
    }

    /** The folder of the uninstaller, variables resolved. */
    private File resolvedFolder() {
        return new File(InstallPiece.variableManager.substitute(getDestinationPath()));
    }

    /** The name of the start script, variables resolved. */
    private String resolvedName() {
        return InstallPiece.variableManager.substitute(getDestinationName());
    }

    public String getVisualNameSelf() {
        return visualName;
    }

    public IAStatus installSelf() throws Exception {
        installingSelf = true;
        try {
            IAStatus status = new IAStatus(this, IAStatus.SUCCESS);
            File dir = resolvedFolder();
            dir.mkdirs();
            writeJar(new File(dir, "uninstaller.jar"));
            writeProperties(new File(dir, "uninstaller.properties"));
            copyResource("InstallScript.iap_xml", new File(dir, "InstallScript.iap_xml"));
            writeVariables(new File(dir, "installvariables.properties"));
            writeResources(new File(dir, "uninstallerResources.zip"));
            writeStart(new File(dir, resolvedName()));
            if (PlatformUtil.isWindows) {
                // The clean-up program that removes what the uninstaller cannot delete while it runs.
                copyResource("nativetools/windows/remove.exe", new File(dir, "remove.exe"));
            }
            status.setDestinationPath(new File(dir, resolvedName()).getAbsolutePath());
            return status;
        } finally {
            installingSelf = false;
        }
    }

    /**
     * Copies the runtime's classes and resources, from the JAR or folder that holds them, leaving
     * out InstallProgressAction and any install script.
     */
    private void writeJar(File jar) throws IOException {
        String location = PlatformUtil.findResourceLocation("com/zerog/ia/installer/Main.class");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar));
        try {
            if (location != null && location.endsWith(".class")) {
                File root = new File(location);
                String[] parts = "com/zerog/ia/installer/Main.class".split("/");
                for (int i = 0; i < parts.length; i++) {
                    root = root.getParentFile();
                }
                addTree(out, root, "");
            } else if (location != null) {
                JarFile source = new JarFile(location);
                try {
                    Enumeration entries = source.entries();
                    while (entries.hasMoreElements()) {
                        ZipEntry entry = (ZipEntry) entries.nextElement();
                        if (!entry.isDirectory() && belongsInJar(entry.getName())) {
                            InputStream in = source.getInputStream(entry);
                            out.putNextEntry(new ZipEntry(entry.getName()));
                            copy(in, out);
                            in.close();
                        }
                    }
                } finally {
                    source.close();
                }
            }
        } finally {
            out.close();
        }
    }

    private static boolean belongsInJar(String name) {
        return name.indexOf("com/zerog/ia/installer/actions/InstallProgressAction") != 0
                && !name.endsWith("InstallScript.iap_xml") && !name.startsWith("META-INF/");
    }

    private static void addTree(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String name = prefix + files[i].getName();
            if (files[i].isDirectory()) {
                addTree(out, files[i], name + "/");
            } else if (belongsInJar(name)) {
                out.putNextEntry(new ZipEntry(name));
                InputStream in = new FileInputStream(files[i]);
                copy(in, out);
                in.close();
            }
        }
    }

    /**
     * What Uninstaller.loadProperties reads: the product, where it is installed, the depth of the
     * uninstaller's folder below the install folder, and the locale.
     */
    private void writeProperties(File file) throws IOException {
        Installer installer = getInstaller();
        Properties p = new Properties();
        String installDir = InstallPiece.variableManager.substitute("$USER_INSTALL_DIR$");
        p.setProperty("userInstallDir", installDir);
        p.setProperty("uninstallerDirDepth", String.valueOf(depthBelow(resolvedFolder(), new File(installDir))));
        p.setProperty("product_id", installer.getProductID().toString());
        p.setProperty("productName", installer.getProductName());
        p.setProperty("featureUninstallEnabled", "true");
        p.setProperty("locale", Locale.getDefault().toString());
        p.setProperty("defaultlocale", Locale.getDefault().getLanguage());
        String title = installer.getInstallFrameConfigurator() == null ? null : installer.getInstallFrameConfigurator().getUninstallerTitle();
        p.setProperty("uninstallerTitle", InstallPiece.variableManager.substitute(title == null ? "Uninstall $PRODUCT_NAME$" : title));
        if (getInstallComponent() != null) {
            p.setProperty("uninstallerComponentId", getInstallComponent().getUniqueId().toString());
        }
        OutputStream out = new FileOutputStream(file);
        try {
            p.store(out, "uninstaller");
        } finally {
            out.close();
        }
    }

    private static int depthBelow(File dir, File top) {
        int depth = 0;
        String topPath = top.getAbsolutePath();
        for (File f = dir.getAbsoluteFile(); f != null && !f.getAbsolutePath().equals(topPath); f = f.getParentFile()) {
            depth++;
        }
        return depth;
    }

    private static void copyResource(String name, File target) throws IOException {
        InputStream in = PlatformUtil.openResource(name, false);
        if (in == null) {
            throw new IOException("not on the class path: " + name);
        }
        OutputStream out = new FileOutputStream(target);
        try {
            copy(in, out);
        } finally {
            in.close();
            out.close();
        }
    }

    /** The variables of this install, for the uninstaller to start with. */
    private static void writeVariables(File file) throws IOException {
        Properties p = new Properties();
        Enumeration names = InstallPiece.variableManager.getVariableNames();
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            Object value = InstallPiece.variableManager.getVariable(name);
            if (value != null) {
                p.setProperty(name, value.toString());
            }
        }
        OutputStream out = new FileOutputStream(file);
        try {
            p.store(out, "install variables");
        } finally {
            out.close();
        }
    }

    /** The string bundles of the runtime, which the uninstaller shows. */
    private static void writeResources(File file) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        try {
            String name = "com/zerog/ia/installer/resources/Resources.properties";
            InputStream in = PlatformUtil.openResource(name, false);
            if (in != null) {
                out.putNextEntry(new ZipEntry(name));
                copy(in, out);
                in.close();
            }
        } finally {
            out.close();
        }
    }

    /**
     * A shell script that runs the uninstaller from its JAR and folder; the arguments go to the
     * uninstaller, and lax.application.name names the script, as a launcher names itself.
     */
    private static void writeStart(File file) throws IOException {
        String java = new File(System.getProperty("java.home"), "bin" + File.separator + "java").getAbsolutePath();
        String text = "#!/bin/sh\n"
                + "dir=`dirname \"$0\"`\n"
                + "name=`basename \"$0\"`\n"
                + "exec \"" + java + "\" \"-Dlax.application.name=$name\" -cp \"$dir/uninstaller.jar" + File.pathSeparator + "$dir\" com.zerog.ia.installer.Main -u \"$@\"\n";
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes("ISO-8859-1"));
        } finally {
            out.close();
        }
        file.setExecutable(true, false);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
    }
}
