package com.zerog.ia.installer.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Solaris package action runs pkgadd on the package, without questions, and takes pkgadd's
 * exit value as its status.
 */
public class InstallSolarisPackageInstallTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private ScriptedInstaller installer(File pkg) throws Exception {
        ScriptedInstaller si = new ScriptedInstaller(temp.getRoot());
        InstallSolarisPackage action = new InstallSolarisPackage();
        action.setIsBundled(false);
        action.setInstallTimeFile(pkg.getPath());
        action.setPackageName("DEMOpkg");
        si.add(action);
        return si;
    }

    @Test
    public void pkgaddInstallsThePackageNamedAtInstallTime() throws Exception {
        File pkg = temp.newFile("demo.pkg");
        ScriptedInstaller si = installer(pkg);
        File log = si.command("pkgadd", 0);
        int exit = si.install();
        assertEquals(si.output, 0, exit);
        String line = new String(java.nio.file.Files.readAllBytes(log.toPath()), "UTF-8").trim();
        assertEquals("-n -d " + pkg.getPath() + " DEMOpkg", line);
    }

    @Test
    public void aFatalPkgaddErrorFailsTheInstall() throws Exception {
        ScriptedInstaller si = installer(temp.newFile("demo.pkg"));
        si.command("pkgadd", 1);
        int exit = si.install();
        assertEquals(si.output, 2, exit);
        String text = new String(java.nio.file.Files.readAllBytes(new File(si.dest, "Demo_InstallLog.log").toPath()), "UTF-8");
        assertTrue(text, text.contains("pkgadd: fatal error"));
    }

    @Test(timeout = 60000)
    public void aPkgaddThatWritesMuchErrorOutputStillLetsTheInstallFinish() throws Exception {
        ScriptedInstaller si = installer(temp.newFile("demo.pkg"));
        si.command("pkgadd", 1);
        java.nio.file.Files.write(new File(si.binDir, "pkgadd").toPath(),
            "#!/bin/sh\nyes 'pkgadd: ERROR: cannot install DEMOpkg' | head -c 300000 >&2\nexit 1\n".getBytes("ISO-8859-1"));
        int exit = si.install();
        assertEquals(si.output, 2, exit);
        String text = new String(java.nio.file.Files.readAllBytes(new File(si.dest, "Demo_InstallLog.log").toPath()), "UTF-8");
        assertTrue(text, text.contains("pkgadd: fatal error"));
    }

    @Test
    public void theUninstallerRemovesThePackageWithPkgrm() throws Exception {
        File pkg = temp.newFile("demo.pkg");
        ScriptedInstaller si = installer(pkg);
        si.add(new InstallUninstaller());
        si.command("pkgadd", 0);
        File pkgrmLog = si.command("pkgrm", 0);
        int exit = si.install();
        assertEquals(si.output, 0, exit);
        exit = si.uninstall();
        assertEquals(si.output, 0, exit);
        String line = new String(java.nio.file.Files.readAllBytes(pkgrmLog.toPath()), "UTF-8").trim();
        assertEquals("-n DEMOpkg", line);
    }
}
