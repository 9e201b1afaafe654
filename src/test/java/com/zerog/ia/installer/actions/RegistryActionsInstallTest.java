package com.zerog.ia.installer.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.util.SpeedRegistryData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The registry actions write keys and values into the (file-backed) Windows registry at install,
 * and the uninstaller takes them out again.
 */
public class RegistryActionsInstallTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void singleAndManyEntriesAreWrittenAndTheUninstallerRemovesThem() throws Exception {
        ScriptedInstaller si = new ScriptedInstaller(temp.getRoot());
        MakeRegEntry single = new MakeRegEntry();
        single.setKey("HKLM\\SOFTWARE\\Demo");
        single.setValueName("InstallDir");
        single.setValue("$USER_INSTALL_DIR$");
        si.add(single);

        File reg = temp.newFile("demo.reg");
        OutputStream out = new FileOutputStream(reg);
        out.write(("REGEDIT4\r\n\r\n[HKEY_CURRENT_USER\\Software\\Demo\\Settings]\r\n"
            + "\"Title\"=\"Demo \\\"one\\\"\"\r\n\"Count\"=dword:0000000a\r\n\"Blob\"=hex:01,02,\\\r\n  ff\r\n"
            + "@=\"default\"\r\n").getBytes("ISO-8859-1"));
        out.close();
        SpeedRegistry many = new SpeedRegistry();
        Vector entries = many.loadRegFile(reg.getParent(), reg.getName());
        entries.addElement(new SpeedRegistryData("HKEY_CURRENT_USER\\Software\\Demo\\Settings", "Home", "REG_EXPAND_SZ", "%HOME%\\demo"));
        many.setPropertyList(entries);
        many.setUninstallOptions(2);
        si.add(many);
        si.add(new InstallUninstaller());

        int exit = si.install();
        assertEquals(si.output, 0, exit);
        String registry = si.registry();
        assertTrue(registry, registry.contains("InstallDir=1:" + si.dest.getPath()));
        assertTrue(registry, registry.contains("Title=1:Demo \"one\""));
        assertTrue(registry, registry.contains("Count=4:10"));
        assertTrue(registry, registry.contains("Blob=3:0102ff"));
        assertTrue(registry, registry.contains("Settings\t=1:default"));
        assertTrue(registry, registry.contains("Home=2:%HOME%\\demo"));

        exit = si.uninstall();
        assertEquals(si.output, 0, exit);
        registry = si.registry();
        assertFalse(registry, registry.contains("InstallDir"));
        assertFalse(registry, registry.contains("Title"));
        assertFalse(registry, registry.contains("Home"));
    }

    @Test
    public void theUninstallerPutsBackTheExpandableStringAnEntryReplaced() throws Exception {
        ScriptedInstaller si = new ScriptedInstaller(temp.getRoot());
        java.util.Properties before = new java.util.Properties();
        before.put("K\tHKEY_CURRENT_USER\\Software", "");
        before.put("K\tHKEY_CURRENT_USER\\Software\\Demo", "");
        before.put("V\tHKEY_CURRENT_USER\\Software\\Demo\tHome", "2:%HOME%\\old");
        OutputStream out = new FileOutputStream(si.registryFile);
        before.store(out, null);
        out.close();
        MakeRegEntry entry = new MakeRegEntry();
        entry.setKey("HKEY_CURRENT_USER\\Software\\Demo");
        entry.setValueName("Home");
        entry.setValue("new");
        entry.setUninstallOptions(0);
        si.add(entry);
        si.add(new InstallUninstaller());

        assertEquals(si.output, 0, si.install());
        assertTrue(si.registry(), si.registry().contains("Home=1:new"));
        assertEquals(si.output, 0, si.uninstall());
        assertTrue(si.registry(), si.registry().contains("Home=2:%HOME%\\old"));
    }

    @Test
    public void theRegistrySearchFindsTheInstalledComponentByIdAndVersion() throws Exception {
        ScriptedInstaller si = new ScriptedInstaller(temp.getRoot());
        si.component.setVersionMajor(2);
        si.component.setVersionMinor(1);
        MakeRegEntry single = new MakeRegEntry();
        single.setKey("HKLM\\SOFTWARE\\Demo");
        single.setValueName("Installed");
        single.setValue("yes");
        si.add(single);
        RegistryFindAction find = new RegistryFindAction();
        find.setComponentUUID(si.component.getUniqueIdString());
        find.setCompareVersion(true);
        find.setVersion("3.0");
        find.setCompareMode(1);
        MakeRegEntry result = new MakeRegEntry();
        result.setKey("HKLM\\SOFTWARE\\Demo\\Found");
        result.setValueName("Result");
        result.setValue("$REG_COMPONENT_COUNT$ $REG_COMPONENT_VERSIONS$");
        Vector post = new Vector();
        post.addElement(find);
        post.addElement(result);
        si.installer.setPostInstallActions(post);

        int exit = si.install();
        assertEquals(si.output, 0, exit);
        String registry = si.registry();
        assertTrue(registry, registry.contains("Result=1:1 2.1.0.0"));
    }
}
