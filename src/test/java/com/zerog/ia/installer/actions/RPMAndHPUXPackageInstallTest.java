/*
 * Checks that the RPM and HP-UX package actions call rpm, swinstall and swremove with the expected
 * arguments, and that a failing tool fails the install. Each test registers fake commands with
 * ScriptedInstaller.command before install(), because run() only puts binDir on the PATH once it
 * exists. Each fake appends its arguments as one line to a log named after the command and exits
 * with the value given. The test then compares those logged lines with the expected calls.
 */
package com.zerog.ia.installer.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The RPM and HP-UX package actions run rpm and swinstall (here scripts first on the PATH that
 * record their arguments), take the tool's exit value as their status, and the uninstaller removes
 * the package again with rpm -e or swremove.
 */
public class RPMAndHPUXPackageInstallTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The fake command's echo ends the log with a newline, so trimming lets whole-log comparisons
     * use exact strings.
     */
    private static String read(File f) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8").trim();
    }

    /**
     * The relocatable and ignore-dependencies settings are what put --prefix with dest and
     * --nodeps into the expected rpm call.
     */
    private ScriptedInstaller rpmInstaller(File pkg) throws Exception {
        ScriptedInstaller si = new ScriptedInstaller(temp.getRoot());
        InstallRPMPackage action = new InstallRPMPackage();
        action.setIsBundled(false);
        action.setInstallTimeFile(pkg.getPath());
        action.setRelocatable(true);
        action.setIgnoreDependencies(true);
        si.add(action);
        return si;
    }

    @Test
    public void rpmInstallsThePackageAndTheUninstallerErasesIt() throws Exception {
        File pkg = temp.newFile("demo-1.0.rpm");
        ScriptedInstaller si = rpmInstaller(pkg);
        si.add(new InstallUninstaller());
        // One log collects every rpm call, install and uninstall alike.
        File log = si.command("rpm", 0);
        int exit = si.install();
        assertEquals(si.output, 0, exit);
        // Two calls are expected in order: a query for the package name, then the install
        // relocated to dest.
        assertEquals("-qp --queryformat %{NAME} " + pkg.getPath() + "\n-i --prefix " + si.dest.getPath() + " --nodeps " + pkg.getPath(), read(log));
        exit = si.uninstall();
        assertEquals(si.output, 0, exit);
        // endsWith is used because the install's two lines come first. The fake query prints
        // nothing, yet the erase is expected to use demo-1.0, the package file's name without
        // .rpm.
        assertTrue(read(log), read(log).endsWith("\n-e demo-1.0"));
    }

    @Test
    public void aFailingRpmFailsTheInstall() throws Exception {
        ScriptedInstaller si = rpmInstaller(temp.newFile("demo.rpm"));
        si.command("rpm", 1);
        int exit = si.install();
        // A tool exit of 1 is expected to make the installer exit with 2 and to record the tool's
        // exit value in the product's install log under dest.
        assertEquals(si.output, 2, exit);
        String text = read(new File(si.dest, "Demo_InstallLog.log"));
        assertTrue(text, text.contains("exited with 1"));
    }

    @Test
    public void swinstallInstallsFromTheDepotAndTheUninstallerRemovesIt() throws Exception {
        File depot = temp.newFolder("depot");
        ScriptedInstaller si = new ScriptedInstaller(temp.getRoot());
        InstallHPUXPackage action = new InstallHPUXPackage();
        action.setIsBundled(false);
        action.setInstallTimeFile(depot.getPath());
        action.setPackageName("DemoProduct");
        si.add(action);
        si.add(new InstallUninstaller());
        // swinstall and swremove get separate logs, so each call can be compared on its own.
        File installLog = si.command("swinstall", 0);
        File removeLog = si.command("swremove", 0);
        int exit = si.install();
        assertEquals(si.output, 0, exit);
        // The depot is passed with -s, followed by the package name.
        assertEquals("-s " + depot.getPath() + " DemoProduct", read(installLog));
        exit = si.uninstall();
        assertEquals(si.output, 0, exit);
        assertEquals("DemoProduct", read(removeLog));
    }
}
