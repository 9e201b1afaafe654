/*
 * Runs an installer started with os.name set to Windows and a services file property. The service
 * actions record the commands they issue, numbered in order, and each service's state in that
 * properties file. installer() builds the action list: empty invoker.exe and remove.exe files
 * under the installer's nativetools folder, a service registration for an empty server.exe, and a
 * controller for the service's short name. services() loads the recorded file after a run.
 */
package com.zerog.ia.installer.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * On Windows (here an installer that is told it runs on Windows, with the stand-in service
 * control), the service actions register a service through invoker.exe and start it with net;
 * the uninstaller stops and removes it.
 */
public class InstallNTServiceInstallTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Set by installer() and read by services(), so installer() must run first.
     */
    private File services;

    private ScriptedInstaller installer() throws Exception {
        ScriptedInstaller si = new ScriptedInstaller(temp.getRoot());
        services = new File(temp.getRoot(), "services.properties");
        si.vmOptions = "-Dos.name=Windows -Dwin32.services.file=" + services;
        File helper = new File(si.installerDir, "nativetools/windows/invoker.exe");
        helper.getParentFile().mkdirs();
        helper.createNewFile();
        new File(helper.getParentFile(), "remove.exe").createNewFile();
        File program = temp.newFile("server.exe");
        InstallNTService service = new InstallNTService();
        service.setSourcePath("nativetools/windows/");
        service.setSourceName("invoker.exe");
        service.setUseInstalledExecutable(false);
        service.setSystemTargetFile(program.getPath());
        service.setServiceName("Demo Service");
        // The short name contains a space, and the expected commands show it turned into Demo_Svc,
        // while the state key uses the lower-case form demo_svc.
        service.setServiceShortName("Demo Svc");
        service.setStartAutomatically(true);
        service.setAllowGUI(false);
        si.add(service);
        NTServiceController start = new NTServiceController();
        // The controller is given the name with the underscore already in it, matching what the
        // registration records.
        start.setServiceName("Demo_Svc");
        start.setOperationType(0);
        si.add(start);
        return si;
    }

    private Properties services() throws Exception {
        Properties p = new Properties();
        InputStream in = new FileInputStream(services);
        p.load(in);
        in.close();
        return p;
    }

    @Test
    public void theServiceIsRegisteredAndStarted() throws Exception {
        ScriptedInstaller si = installer();
        int exit = si.install();
        assertEquals(si.output, 0, exit);
        Properties p = services();
        // Registration first removes any service of that name and then installs it. The install
        // line carries the display name, the program path, automatic start and false for the GUI
        // flag.
        assertEquals(p.toString(), "invoker.exe remove Demo_Svc", p.getProperty("command.1"));
        assertEquals(p.toString(), "invoker.exe install Demo_Svc Demo Service " + new File(temp.getRoot(), "server.exe").getPath()
            + " automatic false", p.getProperty("command.2"));
        assertEquals(p.toString(), "net start Demo_Svc", p.getProperty("command.3"));
        assertEquals(p.toString(), "running", p.getProperty("service.demo_svc.state"));
    }

    @Test
    public void theUninstallerStopsAndRemovesTheService() throws Exception {
        ScriptedInstaller si = installer();
        si.add(new InstallUninstaller());
        int exit = si.install();
        assertEquals(si.output, 0, exit);
        exit = si.uninstall();
        assertEquals(si.output, 0, exit);
        Properties p = services();
        // The install recorded three commands, so the uninstaller's stop and remove are the fourth
        // and fifth.
        assertEquals(p.toString(), "net stop Demo_Svc", p.getProperty("command.4"));
        assertEquals(p.toString(), "invoker.exe remove Demo_Svc", p.getProperty("command.5"));
        assertEquals(p.toString(), null, p.getProperty("service.demo_svc.state"));
        assertTrue(si.output, si.output.indexOf("Fatal Uninstall Exception") == -1);
    }

    @Test
    public void aServiceThatCannotBeRegisteredGivesAWarning() throws Exception {
        ScriptedInstaller si = installer();
        Properties p = new Properties();
        // A service already recorded as running makes registration fail. The install still
        // finishes, but with exit 1 and a failure line in the log.
        p.setProperty("service.demo_svc.state", "running");
        OutputStream out = new FileOutputStream(services);
        p.store(out, null);
        out.close();
        int exit = si.install();
        assertEquals(si.output, 1, exit);
        String log = new String(java.nio.file.Files.readAllBytes(new File(si.dest, "Demo_InstallLog.log").toPath()), "UTF-8");
        assertTrue(log, log.contains("Failure registering the NT Service"));
    }
}
