/*
 * Builds an installer with one update client action and either writes its archive into the
 * installer folder or leaves it out. It runs the install and checks the install folder and output.
 * The archive is carried under a folder literally named $USER_INSTALL_DIR$ inside the installer
 * folder, matching the action's destination path, and both entries sit under powerupdate/.
 */
package com.zerog.ia.installer.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The update client action unpacks the updater that the installer carries (its archive's entries,
 * powerupdate/ left out of their names) into the install folder and makes its launcher
 * executable.
 */
public class PowerUpdateClientInstallTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private ScriptedInstaller installer(boolean carryArchive) throws Exception {
        ScriptedInstaller si = new ScriptedInstaller(temp.getRoot());
        PowerUpdateClient client = new PowerUpdateClient();
        client.setUnixSourcePath("/build/updates");
        client.setUnixSourceName("updater.zip");
        client.setDestinationPath("$USER_INSTALL_DIR$" + File.separator);
        client.setDestinationName("updater.zip");
        si.add(client);
        if (carryArchive) {
            File carried = new File(new File(si.installerDir, "$USER_INSTALL_DIR$"), "updater.zip");
            carried.getParentFile().mkdirs();
            ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(carried));
            zip.putNextEntry(new ZipEntry("powerupdate/update"));
            // The launcher is a shell script; after unpacking, the file named update must be
            // executable.
            zip.write("#!/bin/sh\necho update\n".getBytes("ISO-8859-1"));
            zip.putNextEntry(new ZipEntry("powerupdate/update.lax"));
            zip.write("lax.main.class=Update\n".getBytes("ISO-8859-1"));
            zip.close();
        }
        return si;
    }

    @Test
    public void theUpdaterIsUnpackedIntoTheInstallFolder() throws Exception {
        ScriptedInstaller si = installer(true);
        // the install folder, as the product's own files make it
        si.dest.mkdirs();
        int exit = si.install();
        assertEquals(si.output, 0, exit);
        File update = new File(si.dest, "update");
        assertTrue(si.output, update.isFile());
        assertTrue(new File(si.dest, "update.lax").isFile());
        // Only the launcher is checked for the executable flag; update.lax is only checked to
        // exist.
        assertTrue(update.canExecute());
    }

    @Test
    public void aMissingUpdaterIsReportedButDoesNotCountAgainstTheInstall() throws Exception {
        ScriptedInstaller si = installer(false);
        int exit = si.install();
        assertEquals(si.output, 0, exit);
        // Without the archive, the action only reports the missing source, the install still exits
        // 0 and no launcher is written.
        assertTrue(si.output, si.output.contains("Archive, $USER_INSTALL_DIR$/updater.zip, source not available."));
        assertTrue(!new File(si.dest, "update").exists());
    }
}
