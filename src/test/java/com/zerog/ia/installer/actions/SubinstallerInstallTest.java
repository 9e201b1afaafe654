/*
 * Checks the merge module action: a second installer's script is packed alone into a .iam.zip, and
 * the parent installs it silently between two registry writes of its own. The module's registry
 * value combines a variable the parent hands on with the install folder it inherits. Finding that
 * value in the shared registry file shows the module ran with both.
 */
package com.zerog.ia.installer.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.util.VariablePropertyDataIP;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.InstallScriptWriter;

/**
 * The merge module action runs another installer (a .iam.zip holding its install script) silently,
 * through a launcher file of its own, with the variables the install hands on to it.
 */
public class SubinstallerInstallTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void theMergeModuleIsInstalledWithTheVariablesHandedOn() throws Exception {
        // Only the module's installer model is used; it is written into the zip, not installed
        // from its own folder.
        ScriptedInstaller module = new ScriptedInstaller(temp.newFolder("module"));
        module.installer.setProductName("Module");
        MakeRegEntry entry = new MakeRegEntry();
        entry.setKey("HKEY_CURRENT_USER\\Software\\Module");
        entry.setValueName("Greeting");
        // This is expected to become "hello from" followed by the parent's dest, through the
        // handed-on GREETING and the inherited install dir.
        entry.setValue("$GREETING$ from $USER_INSTALL_DIR$");
        module.add(entry);
        File moduleZip = new File(temp.getRoot(), "module.iam.zip");
        // The install script is streamed straight into the zip's single entry, and closing the zip
        // finishes that entry.
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(moduleZip));
        zip.putNextEntry(new ZipEntry("InstallScript.iap_xml"));
        InstallScriptWriter.write(module.installer, zip);
        zip.close();

        ScriptedInstaller si = new ScriptedInstaller(temp.getRoot());
        // the parent writes to the registry before and after the module: the module's value stays
        MakeRegEntry before = new MakeRegEntry();
        before.setKey("HKEY_CURRENT_USER\\Software\\Demo");
        before.setValueName("Before");
        before.setValue("one");
        si.add(before);
        Subinstaller sub = new Subinstaller();
        sub.setUsesInstallTimeSubInstaller(true);
        sub.setInstallTimeSubInstallerPath(moduleZip.getPath());
        sub.setInheritsParentInstallDir(true);
        Vector handedOn = new Vector();
        handedOn.addElement(new VariablePropertyDataIP("GREETING", "hello"));
        // The list is assigned directly to the field; each item pairs a variable name with the
        // value passed on.
        sub.outboundVariables = handedOn;
        si.add(sub);
        MakeRegEntry after = new MakeRegEntry();
        after.setKey("HKEY_CURRENT_USER\\Software\\Demo");
        after.setValueName("After");
        after.setValue("two");
        si.add(after);

        int exit = si.install();
        assertEquals(si.output, 0, exit);
        String registry = si.registry();
        // The run's output is part of the message, so a failing module run can be read in the
        // assertion.
        assertTrue(si.output + registry, registry.contains("Greeting=1:hello from " + si.dest.getPath()));
        // Both parent entries, one written before and one after the module, must be there next to
        // the module's value.
        assertTrue(registry, registry.contains("Before=1:one") && registry.contains("After=1:two"));
    }
}
