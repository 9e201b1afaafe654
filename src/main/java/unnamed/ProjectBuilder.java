package unnamed;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.build.ZipToUtility;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Project;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.SwingUtilities;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * Builds the designer's projects. build turns the open project into installers, under the
 * project's build output folder: the install script (InstallScriptWriter) and the payload at each
 * action's archive path (ZipToUtility) in InstallerData/Execute.zip, the runtime's own classes
 * from the designer's class path and the classes of the actions' custom code archives in
 * InstallerData/IAClasses.zip, and, for each platform the build
 * settings want, the output its writer makes (pure Java jar, Unix self-extractor, Windows
 * self-extractor, Mac OS X application), the web page, the CD-ROM layout and the merge module;
 * the build log goes beside them. compile turns a project's Java source (an old .iap source project that
 * ProjectConverter prepared) into its class file, beside the source, with the JDK's own compiler;
 * the designer's classes are on its class path (IAScript).
 */
public class ProjectBuilder {
    /** The launcher's markers around the properties embedded in a Windows launcher (AllInOneLAX). */
    private static final String LAX_BEGIN = "#EMBEDDED_LAX_FILE_BEGIN";
    private static final String LAX_END = "#EMBEDDED_LAX_FILE_END";
    private static final String RESOURCES = "com/zerog/ia/designer/build/";
    private static final String SUCCESS = "SUCCESS";
    private static final String FAILURE = "FAILURE";

    private final BuildManager manager;
    private final BuildEvent event;
    private BuildStatusDialog display;
    private BuildThread thread;
    private File outputFolder;

    public ProjectBuilder(BuildManager manager, BuildEvent event) {
        this.manager = manager;
        this.event = event;
    }

    /** Called with false by the build thread when build has returned: the manager is told. */
    public void setBuilding(boolean building) {
        if (!building && manager != null) {
            manager.buildEnded(this, event, display);
        }
    }

    /** The platforms the build settings want, each {build log key, output folder, kind}. */
    public static Vector getPlatforms(BuildSettings settings) {
        Vector platforms = new Vector();
        addPlatform(platforms, settings.getWantPureJava(), "PureJava", "Java", "java");
        addPlatform(platforms, settings.getWantWindows(), "Win32VM", "Windows/VM", "windows");
        addPlatform(platforms, settings.getWantWindowsNoVM(), "Win32NoVM", "Windows", "windows");
        addPlatform(platforms, settings.getWantMacOSXNoVM(), "MacOSX", "MacOSX", "macosx");
        addPlatform(platforms, settings.getWantLinux(), "LinuxVM", "Linux/VM", "unix");
        addPlatform(platforms, settings.getWantLinuxNoVM(), "LinuxNoVM", "Linux", "unix");
        addPlatform(platforms, settings.getWantSolaris(), "SolarisVM", "Solaris/VM", "unix");
        addPlatform(platforms, settings.getWantSolarisNoVM(), "SolarisNoVM", "Solaris", "unix");
        addPlatform(platforms, settings.getWantHpUx(), "HP-UXVM", "HPUX/VM", "unix");
        addPlatform(platforms, settings.getWantHpUxNoVM(), "HP-UXNoVM", "HPUX", "unix");
        addPlatform(platforms, settings.getWantAIX(), "AIXVM", "AIX/VM", "unix");
        addPlatform(platforms, settings.getWantAIXNoVM(), "AIXNoVM", "AIX", "unix");
        addPlatform(platforms, settings.getWantNamedUnixVM(), "OtherVM", "Other/VM", "unix");
        addPlatform(platforms, settings.getWantNamedUnixNoVM(), "OtherNoVM", "Other", "unix");
        addPlatform(platforms, settings.getWantUnixNoVM(), "Unix", "GenericUnix", "unix");
        return platforms;
    }

    private static void addPlatform(Vector platforms, boolean wanted, String key, String folder, String kind) {
        if (wanted) {
            platforms.addElement(new String[] {key, folder, kind});
        }
    }

    /** The steps a build reports: the script, the classes, the merged archive and each output. */
    public static int countSteps(Installer installer) {
        BuildSettings settings = (BuildSettings) installer.getBuildSettings();
        return 3 + getPlatforms(settings).size() + (settings.getWantWeb() ? 1 : 0) + (settings.getWantCdRom() ? 1 : 0)
                + (settings.getWantMerge() ? 1 : 0);
    }

    /**
     * Builds the project's installers; context is the window the build was started from, display
     * the status dialog (or null), thread the build's thread, whose stop requests end the build
     * between steps. The event that the manager hands to its observers says how it ended.
     */
    public void build(Object context, Project project, Object display, BuildThread thread) {
        this.display = display instanceof BuildStatusDialog ? (BuildStatusDialog) display : null;
        this.thread = thread;
        Installer installer = project.getInstaller();
        BuildSettings settings = (BuildSettings) installer.getBuildSettings();
        boolean success = false;
        PrintWriter logWriter = null;
        File work = null;
        try {
            outputFolder = BuildContext.outputDirectoryOf(installer);
            outputFolder.mkdirs();
            BuildContext.register(installer, outputFolder);
            String name = installerName(installer);
            logWriter = new PrintWriter(new FileWriter(new File(outputFolder, name + "_build_log.txt")));
            BuildLog.setConsole(logWriter);
            BuildLog log = BuildLog.getInstance();
            log.startBuild(installer.getProductName(), installer.getProjectFile().getAbsolutePath());
            work = new File(outputFolder, "InstallerData");
            work.mkdirs();

            InstallerModeController.setRequestedMode(installer.getPreferredGUIMode());
            status(LocalizedStrings.getString("Designer.Build.writingScript"));
            File execute = new File(work, "Execute.zip");
            // a merge module is merged into installers of any look: the archive carries every resource
            com.zerog.ia.installer.util.ZGPathManager.getInstance().setMergeModeActive(settings.getWantMerge());
            try {
                writeExecuteArchive(installer, execute);
            } finally {
                com.zerog.ia.installer.util.ZGPathManager.getInstance().setMergeModeActive(false);
            }
            log.setScriptStatus(SUCCESS, "");
            step(execute);

            status(LocalizedStrings.getString("Designer.Build.addingClasses"));
            File classes = new File(work, "IAClasses.zip");
            writeRuntimeClasses(installer, classes);
            step(classes);

            File jar = new File(work, "installer.zip");
            OutputStream out = new FileOutputStream(jar);
            try {
                ZipFile[] sources = new ZipFile[] {new ZipFile(classes), new ZipFile(execute)};
                ArchiveBuilder merger = new ArchiveBuilder(out, new File[] {classes, execute}, null, null, sources, null, null);
                merger.manifestMainClass = "com.zerog.ia.installer.Main";
                merger.writeArchive();
                sources[0].close();
                sources[1].close();
            } finally {
                out.close();
            }
            step(jar);

            Vector platforms = getPlatforms(settings);
            Vector built = new Vector();
            for (int i = 0; i < platforms.size() && !stopped(); i++) {
                String[] platform = (String[]) platforms.elementAt(i);
                status(LocalizedStrings.getString("Designer.Build.building") + " " + platform[1]);
                try {
                    File made = buildPlatform(installer, settings, platform, new File(outputFolder, platform[1]), name, jar, classes, execute);
                    built.addElement(new Object[] {platform, made});
                    log.setPlatformStatus(platform[0], SUCCESS, "");
                    step(made);
                } catch (Exception e) {
                    log.setPlatformStatus(platform[0], FAILURE, e.getMessage());
                    log.addWarning(e.getMessage(), true);
                    detail(platform[1] + ": " + e.getMessage());
                }
            }
            if (settings.getWantWeb() && !stopped()) {
                File page = writeWebPage(installer, settings, built, new File(outputFolder, "Web_Installers"), name);
                step(page);
            }
            if (settings.getWantCdRom() && !stopped()) {
                File disks = writeCdRom(execute, classes, built, new File(outputFolder, "CDROM_Installers"));
                step(disks);
            }
            if (settings.getWantMerge() && !stopped()) {
                status(LocalizedStrings.getString("Designer.Build.building") + " MergeModules");
                step(writeMergeModule(installer, settings, new File(outputFolder, "MergeModules"), name));
            }
            if (stopped()) {
                log.addWarning(LocalizedStrings.getString("Designer.Build.cancelled"), true);
            }
            settings.setProjectBuildDate(new java.util.Date());
            log.endBuild();
            success = log.success && !stopped();
        } catch (Throwable e) {
            e.printStackTrace();
            detail(e.toString());
            BuildLog.getInstance().addWarning(e.toString(), true);
        } finally {
            if (logWriter != null) {
                try {
                    BuildLog.resetConsole();
                } catch (IOException e) {
                }
                logWriter.close();
            }
            if (work != null) {
                new File(work, "installer.zip").delete();
            }
        }
        event.type = success ? ProjectOpener.FINISHED : ProjectOpener.FAILED;
        event.flag = !success;
        status(LocalizedStrings.getString(success ? "Designer.Build.succeeded" : (stopped() ? "Designer.Build.cancelled" : "Designer.Build.failed")));
    }

    private boolean stopped() {
        return thread != null && thread.isStopRequested();
    }

    private static String installerName(Installer installer) {
        String name = installer.getInstallerName();
        return name == null || name.trim().length() == 0 ? "install" : name.trim();
    }

    /** The install script and, at each action's archive path, what it installs. */
    private static void writeExecuteArchive(Installer installer, File execute) throws Exception {
        ByteArrayOutputStream script = new ByteArrayOutputStream();
        InstallScriptWriter.write(installer, script);
        ZipFileBuildOutputStream archive = new ZipFileBuildOutputStream(execute.getAbsolutePath());
        archive.putEntry(new ByteArrayInputStream(script.toByteArray()), new ZipEntry("InstallScript.iap_xml"));
        ZipToUtility.installerZipToExecute(installer, archive, null);
        archive.finish();
    }

    /**
     * The runtime's classes and resources: the class-path entry that holds the installer's Main;
     * then the classes of the custom code archives of the actions and rules (and of the archives
     * they depend on), which the installer, and the uninstaller that copies these classes, load
     * from their class path (a class the runtime has already stays the runtime's).
     */
    private static void writeRuntimeClasses(Installer installer, File classes) throws IOException {
        File root = Installer.getCommonDirectory();
        String location = PlatformUtil.findResourceLocation("com/zerog/ia/installer/Main.class");
        if (location != null && !new File(location).exists()) {
            throw new IOException("the runtime's classes are not found at " + location);
        }
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(classes));
        try {
            if (location != null && !location.endsWith(".class")) {
                putClasses(out, new File(location));
            } else if (location != null) {
                File folder = new File(location);
                for (int i = 0; i < 5; i++) {
                    folder = folder.getParentFile();
                }
                addFolder(out, folder, "");
            } else if (root == null) {
                throw new IOException("the runtime's classes are not on the designer's class path");
            }
            File code = new File(classes.getParentFile(), "CustomCode.zip");
            com.zerog.util.zip.ZipCreator creator = new com.zerog.util.zip.ZipCreator(code, true);
            ZipToUtility.installerZipCustomCode(installer, creator, null);
            for (int i = 0; i < installer.getAllUninstallActions().size(); i++) {
                ((com.zerog.ia.installer.InstallPiece) installer.getAllUninstallActions().elementAt(i)).zipCustomCode(creator, null);
            }
            creator.close();
            putClasses(out, code);
            code.delete();
        } finally {
            out.close();
        }
    }

    /**
     * The files of the archive, its manifest folder aside, as entries of out; an entry out holds
     * already keeps what it holds.
     */
    private static void putClasses(ZipOutputStream out, File archive) throws IOException {
        ZipFile jar = new ZipFile(archive);
        try {
            java.util.Enumeration entries = jar.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                if (!entry.isDirectory() && !entry.getName().startsWith("META-INF/")) {
                    try {
                        putEntry(out, entry.getName(), jar.getInputStream(entry));
                    } catch (java.util.zip.ZipException duplicate) {
                        // the first archive's class stays: the runtime's before the custom code's
                    }
                }
            }
        } finally {
            jar.close();
        }
    }

    private static void addFolder(ZipOutputStream out, File folder, String prefix) throws IOException {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                addFolder(out, files[i], prefix + files[i].getName() + "/");
            } else {
                putEntry(out, prefix + files[i].getName(), new FileInputStream(files[i]));
            }
        }
    }

    private static void putEntry(ZipOutputStream out, String name, InputStream in) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        try {
            FileUtil.copy(in, out, new byte[65536]);
        } finally {
            in.close();
        }
        out.closeEntry();
    }

    /** Writes one platform's installer into its folder and returns it. */
    private File buildPlatform(Installer installer, BuildSettings settings, String[] platform, File folder, String name,
            File jar, File classes, File execute) throws Exception {
        folder.mkdirs();
        String kind = platform[2];
        boolean withVM = platform[0].endsWith("VM") && !platform[0].endsWith("NoVM");
        File pack = withVM ? findVMPack(settings, platform[0]) : null;
        if ("java".equals(kind)) {
            File made = new File(folder, name + ".jar");
            copyFile(jar, made);
            return made;
        }
        if ("unix".equals(kind)) {
            File made = new File(folder, name + ".bin");
            File extractor = File.createTempFile("extractor", ".sh", folder);
            File extractorScript = resourceFile("unix/extractor.sh", folder);
            File launchScript = resourceFile("unix/launcher.sh", folder);
            InputStream vm = pack == null ? null : new FileInputStream(pack);
            try {
                new UnixArchiveBuilder("InstallerData", new ExtendedFile(jar.getPath()), null, vm, pack == null ? 0 : pack.length(),
                        pack == null ? null : vmName(pack), new ExtendedFile(extractor.getPath()), new ExtendedFile(extractorScript.getPath()),
                        new ExtendedFile(launchScript.getPath()), new ExtendedFile(made.getPath()), 0, null,
                        settings.getDefaultUnixUIMode(), installer).build();
            } finally {
                extractor.delete();
                extractorScript.delete();
                launchScript.delete();
            }
            made.setExecutable(true);
            return made;
        }
        LaxPropertiesWriter lax = new LaxPropertiesWriter(name, "InstallerData", false, false, "", false,
                pack == null ? "" : vmName(pack), "", "", "", settings.getDefaultUnixUIMode());
        if ("windows".equals(kind)) {
            File stage = new File(folder, name + "_files");
            File data = new File(stage, "InstallerData");
            data.mkdirs();
            copyFile(classes, new File(data, "IAClasses.zip"));
            copyFile(execute, new File(data, "Execute.zip"));
            File laxFile = new File(stage, name + ".lax");
            lax.write(installer, 1, laxFile, BuildLog.getInstance());
            File stub = new File(folder, name + "_stub.exe");
            OutputStream out = new FileOutputStream(stub);
            try {
                InputStream placeholder = openResource("windows/sea_stub.exe");
                FileUtil.copy(placeholder, out, new byte[8192]);
                placeholder.close();
                out.write((LAX_BEGIN + "\r\n").getBytes("ISO-8859-1"));
                FileInputStream in = new FileInputStream(laxFile);
                FileUtil.copy(in, out, new byte[8192]);
                in.close();
                out.write((LAX_END + "\r\n").getBytes("ISO-8859-1"));
            } finally {
                out.close();
            }
            File made = new File(folder, name + ".exe");
            InputStream vm = pack == null ? null : new FileInputStream(pack);
            new Win32SEAWriter(new InstallFile[] {new InstallFile(stage.getPath())}, null, new InstallFile(stage.getPath()),
                    new InstallFile(laxFile.getPath()), new InstallFile(folder.getPath()), new InstallFile(made.getPath()),
                    new InstallFile(stub.getPath()), vm, 0).write();
            if (vm != null) {
                vm.close();
            }
            stub.delete();
            ProjectWizard.deleteRecursively(stage);
            return made;
        }
        // Mac OS X: the application folder, its Info.plist, launcher and launcher properties
        File app = new File(folder, name + ".app");
        File contents = new File(app, "Contents");
        File data = new File(contents, "InstallerData");
        File macos = new File(contents, "MacOS");
        data.mkdirs();
        macos.mkdirs();
        copyFile(classes, new File(data, "IAClasses.zip"));
        copyFile(execute, new File(data, "Execute.zip"));
        File launcher = new File(macos, name);
        putStream(openResource("macosx/launcher.sh"), launcher);
        launcher.setExecutable(true);
        lax.write(installer, 0, new File(macos, name + ".lax"), BuildLog.getInstance());
        OutputStream plist = new FileOutputStream(new File(contents, "Info.plist"));
        try {
            InfoPlistWriter writer = new InfoPlistWriter(plist);
            writer.addDefaultKeys();
            writer.setBundleName(installer.getProductName() == null ? name : installer.getProductName());
            writer.setExecutable(name);
            writer.setBundleVersion(installer.getProductVersionString() == null || installer.getProductVersionString().trim().length() == 0 ? "1.0" : installer.getProductVersionString());
            writer.setMainClass("com.zerog.ia.installer.Main");
            writer.addClassPath("$APP_PACKAGE/Contents/InstallerData/IAClasses.zip");
            writer.addClassPath("$APP_PACKAGE/Contents/InstallerData/Execute.zip");
            writer.addProperty("lax.application.name", name);
            String version = settings.getMacOSXPlatformVMVersion();
            writer.setJvmVersion(version == null || version.length() == 0 ? "1.8+" : version);
            writer.write();
        } finally {
            plist.close();
        }
        return app;
    }

    /**
     * The VM pack that the settings name for a "with VM" platform, in the designer's install
     * folder; a build without it fails with the designer's message.
     */
    private static File findVMPack(BuildSettings settings, String key) throws IOException {
        String path = key.startsWith("Win32") ? settings.getPathToWin32VMPack()
                : key.startsWith("Linux") ? settings.getPathToLinuxVMPack()
                : key.startsWith("Solaris") ? settings.getPathToSolarisVMPack()
                : key.startsWith("HP-UX") ? settings.getPathToHpUxVMPack()
                : key.startsWith("AIX") ? settings.getPathToAIXVMPack() : settings.getPathToUnixVMPack();
        String packName = path == null || path.length() == 0 ? "" : BuildSettings.getVMPackPath(path);
        if (packName.length() == 0) {
            throw new IOException(LocalizedStrings.getString("Designer.Wizard.WBuild.vmPacksNotFound") + " " + key
                    + (path == null || path.length() == 0 ? "" : " (" + path + ")"));
        }
        return new File(FileUtil.resolvePath(DesignerEnvironment.getInstallDirectory()), packName);
    }

    private static String vmName(File pack) {
        String name = pack.getName();
        return name.endsWith(".vm") ? name.substring(0, name.length() - 3) : name;
    }

    private static InputStream openResource(String resource) throws IOException {
        InputStream in = PlatformUtil.openResource(RESOURCES + resource, false);
        if (in == null) {
            throw new IOException("missing build resource " + resource);
        }
        return in;
    }

    private static void copyFile(File from, File to) throws IOException {
        putStream(new FileInputStream(from), to);
    }

    private static void putStream(InputStream in, File to) throws IOException {
        OutputStream out = new FileOutputStream(to);
        try {
            FileUtil.copy(in, out, new byte[65536]);
        } finally {
            in.close();
            out.close();
        }
    }

    /** A copy of one of the build's resources in the folder, for the writers that take files. */
    private static File resourceFile(String resource, File folder) throws IOException {
        File file = File.createTempFile("build", ".sh", folder);
        putStream(openResource(resource), file);
        return file;
    }

    /** The web-install page from its template, linking each installer built. */
    private static File writeWebPage(Installer installer, BuildSettings settings, Vector built, File folder, String name) throws IOException {
        folder.mkdirs();
        Properties values = new Properties();
        values.put("PRODUCT_NAME", installer.getProductName() == null ? name : installer.getProductName());
        StringBuffer links = new StringBuffer();
        for (int i = 0; i < built.size(); i++) {
            Object[] made = (Object[]) built.elementAt(i);
            String[] platform = (String[]) made[0];
            String path = "../" + platform[1] + "/" + ((File) made[1]).getName();
            links.append("<li><a href=\"").append(path).append("\">").append(platform[1]).append("</a></li>\n");
            values.put("INSTALLER_" + platform[0], path);
        }
        values.put("INSTALLER_LINKS", links.toString());
        File page = new File(folder, name + ".htm");
        putStream(WebGenInputStream.makePage(openResource("webgen/template.html"), values), page);
        return page;
    }

    /** The CD-ROM layout: the installers built and the install archives, spanned over disks. */
    private static File writeCdRom(File execute, File classes, Vector built, File folder) throws IOException {
        folder.mkdirs();
        MultiDiskZipOutputStream disks = MultiDiskZipOutputStream.forFolder(folder);
        disks.putEntry(new FileInputStream(execute), new ZipEntry("InstallerData/Execute.zip"));
        disks.putEntry(new FileInputStream(classes), new ZipEntry("InstallerData/IAClasses.zip"));
        for (int i = 0; i < built.size(); i++) {
            File made = (File) ((Object[]) built.elementAt(i))[1];
            putFiles(disks, made, ((String[]) ((Object[]) built.elementAt(i))[0])[1] + "/" + made.getName());
        }
        disks.finish();
        return folder;
    }

    /** The file, or each file in the folder (the Mac OS X application), as entries under the name. */
    private static void putFiles(MultiDiskZipOutputStream disks, File made, String name) throws IOException {
        if (made.isFile()) {
            disks.putEntry(new FileInputStream(made), new ZipEntry(name));
        }
        File[] files = made.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            putFiles(disks, files[i], name + "/" + files[i].getName());
        }
    }

    private void status(final String text) {
        detail(text);
        if (display != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    display.setStatus(text);
                }
            });
        }
    }

    private void detail(final String text) {
        BuildLog.printLine(text);
        if (display != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    display.appendDetail(text + "\n");
                }
            });
        }
    }

    private void step(File made) {
        detail("  " + made.getPath());
        if (display != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    display.incrementProgress();
                }
            });
        }
    }

    /**
     * Compiles the source file into the folder that holds it. Returns whether the class file was
     * made; with showErrors a failure is shown to the user over the owner, with the compiler's
     * messages.
     */
    public static boolean compile(Frame owner, File source, boolean showErrors) {
        StringWriter messages = new StringWriter();
        boolean compiled = false;
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        if (compiler == null) {
            messages.write("no Java compiler: the designer runs on a Java runtime without the JDK's compiler");
        } else {
            File folder = source.getAbsoluteFile().getParentFile();
            String[] options = new String[] {
                "-d", folder.getPath(),
                "-classpath", System.getProperty("java.class.path"),
                "-nowarn", "-proc:none", "-encoding", "ISO-8859-1", "--release", "8"
            };
            compiled = compiler.getTask(messages, null, null, Arrays.asList(options), null,
                    compiler.getStandardFileManager(null, null, null).getJavaFileObjects(new File[] {source.getAbsoluteFile()})).call().booleanValue();
        }
        if (!compiled) {
            Log.error("ProjectBuilder: cannot compile " + source + ": " + messages);
            if (showErrors) {
                new AlertDialog(owner, LocalizedStrings.getString("Designer.Customizer.installAnywhere"),
                        LocalizedStrings.getString("Designer.Project.cannotCompileProject"), source.getPath() + "\n\n" + messages).setVisible(true);
            }
        }
        return compiled;
    }

    /**
     * The merge module (MergeServices reads it): the project, marked as a merge module, in
     * "<name>.iap_xml" in the folder, with its localised texts in "locales" and "<name>locales"
     * beside it; with the settings' read-only option the module's files are made read-only.
     */
    private static File writeMergeModule(Installer installer, BuildSettings settings, File folder, String name) throws IOException {
        ProjectWizard.deleteRecursively(folder);
        File module = new File(folder, name + ".iap_xml");
        boolean wasModule = installer.getIsMergeModule();
        installer.setIsMergeModule(true);
        try {
            ProjectWriter.writeProject(module, installer, false);
        } finally {
            installer.setIsMergeModule(wasModule);
        }
        // the module is merged into projects elsewhere: what it keeps in the project's folder is named by its real path
        String project = com.zerog.ia.installer.util.ZGPathManager.getInstance().getSubstitutedFilePath("$IA_PROJECT_DIR$");
        String xml = new String(java.nio.file.Files.readAllBytes(module.toPath()), "UTF-8");
        java.nio.file.Files.write(module.toPath(), xml.replace("$IA_PROJECT_DIR$", project.replace("&", "&amp;").replace("<", "&lt;")).getBytes("UTF-8"));
        Vector written = new Vector();
        written.addElement(module);
        Object saver = installer.getExternalPropertySaver();
        File[] texts = saver instanceof com.zerog.ia.designer.util.ExternalPropertySaver
                ? new File(((com.zerog.ia.designer.util.ExternalPropertySaver) saver).getLocalesDirectory()).listFiles() : null;
        // "<name>locales" is where the module's objects take their texts from when it is read
        // (as for any project); "locales" is what the merge copies into the open project's texts.
        String[] textFolders = new String[] {"locales", name + "locales"};
        for (int i = 0; texts != null && i < texts.length * textFolders.length; i++) {
            File text = texts[i / textFolders.length];
            if (text.isFile()) {
                File copy = new File(new File(folder, textFolders[i % textFolders.length]), text.getName());
                copy.getParentFile().mkdirs();
                copyFile(text, copy);
                written.addElement(copy);
            }
        }
        for (int i = 0; settings.getMergeReadOnly() && i < written.size(); i++) {
            ((File) written.elementAt(i)).setReadOnly();
        }
        return module;
    }
}
