package com.zerog.ia.installer.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.api.pub.CustomCodeRule;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Main;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.actions.InstallDirectory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.InstallScriptWriter;

/**
 * Installs silently through Main a script whose folders carry rules: each folder whose rule holds
 * is made, each one whose rule fails is not.
 */
public class RulesSilentInstallTest {
    @org.junit.Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private String output;

    /** The custom rule class of the test: holds when $RULE_VAR$ is "on". */
    public static class VariableIsOn extends CustomCodeRule {
        public boolean evaluateRule() {
            return "on".equals(ruleProxy.substitute("$RULE_VAR$"));
        }
    }

    private static String classesDir() throws Exception {
        return new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    private int runMain(String classPath, String[] args) throws Exception {
        List command = new ArrayList(Arrays.asList(new String[] {
            new File(System.getProperty("java.home"), "bin/java").getPath(), "-Djava.awt.headless=true",
            "-Duser.home=" + temp.getRoot(), "-cp", classPath, "com.zerog.ia.installer.Main"}));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).directory(temp.getRoot()).redirectErrorStream(true).start();
        process.getOutputStream().close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = process.getInputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        output = out.toString();
        return process.waitFor();
    }

    private static InstallDirectory folder(Installer installer, String path, String name, Rule rule) {
        InstallDirectory dir = new InstallDirectory();
        dir.setDestinationPath(path);
        dir.setDestinationName(name);
        installer.addVisualChild(dir);
        if (rule != null) {
            dir.addRule(rule);
        }
        return dir;
    }

    private static CompareVariable compare(String one, String operation, String two) {
        CompareVariable rule = new CompareVariable();
        rule.setOperands(one, two);
        rule.setOperation(operation);
        return rule;
    }

    private static CompareRegExpression regExp(String operand, String expression, boolean positive) {
        CompareRegExpression rule = new CompareRegExpression();
        rule.setOperandOne(operand);
        rule.setOperandTwo(expression);
        rule.setPositive(positive);
        return rule;
    }

    private static FileChk fileChk(boolean exists) {
        FileChk rule = new FileChk();
        rule.setTrueIfFileExistsOnTarget(exists);
        return rule;
    }

    private static FileFolderPathChk pathChk(String path) {
        FileFolderPathChk rule = new FileFolderPathChk();
        rule.setPath(path);
        rule.setCheckExists(true);
        rule.setExists(true);
        return rule;
    }

    private static PlatformChk platformChk(boolean installHere) {
        PlatformChk rule = new PlatformChk();
        Vector here = new Vector();
        here.addElement(System.getProperty("os.name"));
        if (installHere) {
            rule.setInstallOnPlatformList(here);
        } else {
            rule.setDoNotInstallOnPlatformList(here);
        }
        return rule;
    }

    private static LocaleChk localeChk(String locale) {
        LocaleChk rule = new LocaleChk();
        Vector locales = new Vector();
        locales.addElement(locale);
        rule.setLocales(locales);
        return rule;
    }

    private static CustomRule customRule(String className) {
        CustomRule rule = new CustomRule();
        rule.setResourcePath("/build/lib");
        rule.setResourceName("rules.jar");
        rule.setClientClassFullName(className);
        return rule;
    }

    private static FileModificationCheck modified(int comparison) {
        FileModificationCheck rule = new FileModificationCheck();
        rule.setComparison(comparison);
        rule.setTimestamp(System.currentTimeMillis());
        return rule;
    }

    /** The class file of the custom rule, copied into the installer's folder as a build would. */
    private static void copyRuleClass(File installerDir) throws Exception {
        String name = VariableIsOn.class.getName().replace('.', '/') + ".class";
        File target = new File(installerDir, name);
        target.getParentFile().mkdirs();
        InputStream in = RulesSilentInstallTest.class.getClassLoader().getResourceAsStream(name);
        OutputStream out = new FileOutputStream(target);
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        out.close();
        in.close();
    }

    private int install(Installer installer, File dest) throws Exception {
        InstallSet typical = new InstallSet();
        typical.setInstallSetName("Typical");
        installer.installSets.addElement(typical);
        installer.setDefaultInstallSet(typical);
        File installerDir = temp.newFolder("installer");
        OutputStream script = new FileOutputStream(new File(installerDir, "InstallScript.iap_xml"));
        InstallScriptWriter.write(installer, script);
        script.close();
        copyRuleClass(installerDir);
        File properties = new File(temp.getRoot(), "installer.properties");
        OutputStream props = new FileOutputStream(properties);
        props.write(("USER_INSTALL_DIR=" + dest.getPath().replace('\\', '/') + "\nRULE_VAR=on\n").getBytes("ISO-8859-1"));
        props.close();
        return runMain(installerDir.getPath() + File.pathSeparator + classesDir(),
            new String[] {"-i", "silent", "-f", properties.getPath()});
    }

    @Test
    public void eachActionRunsOnlyWhereItsRuleHolds() throws Exception {
        File dest = new File(temp.getRoot(), "dest");
        File older = new File(dest, "older");
        File newer = new File(dest, "newer");
        older.mkdirs();
        newer.mkdirs();
        older.setLastModified(System.currentTimeMillis() - 3600000L);
        newer.setLastModified(System.currentTimeMillis() + 3600000L);

        Installer installer = new Installer();
        installer.setProductName("Rules");
        String d = "$USER_INSTALL_DIR$";
        folder(installer, d, "variable_holds", compare("$RULE_VAR$", "equals", "on"));
        folder(installer, d, "variable_fails", compare("$RULE_VAR$", "equals", "off"));
        folder(installer, d, "regexp_holds", regExp("$RULE_VAR$", "^o[mn]$", true));
        folder(installer, d, "regexp_fails", regExp("$RULE_VAR$", "^o[mn]$", false));
        folder(installer, d, "absent_holds", fileChk(false));
        folder(installer, d, "absent_fails", fileChk(true));
        folder(installer, d, "path_holds", pathChk("$USER_INSTALL_DIR$/older"));
        folder(installer, d, "path_fails", pathChk("$USER_INSTALL_DIR$/missing"));
        folder(installer, d, "platform_holds", platformChk(true));
        folder(installer, d, "platform_fails", platformChk(false));
        folder(installer, d, "locale_holds", localeChk("en"));
        folder(installer, d, "locale_fails", localeChk("fr"));
        folder(installer, d, "custom_holds", customRule(VariableIsOn.class.getName()));
        folder(installer, d, "custom_fails", customRule("com.example.NoSuchRule"));
        // the folders exist: an action whose rule fails is skipped along with what it holds
        folder(installer, d, "older", modified(FileModificationCheck.OLDER_THAN))
            .addVisualChild(childFolder("$USER_INSTALL_DIR$/older", "modified_holds"));
        folder(installer, d, "newer", modified(FileModificationCheck.OLDER_THAN))
            .addVisualChild(childFolder("$USER_INSTALL_DIR$/newer", "modified_fails"));

        int exit = install(installer, dest);

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("Installation Complete."));
        String[] kinds = {"variable", "regexp", "absent", "path", "platform", "locale", "custom"};
        for (int i = 0; i < kinds.length; i++) {
            assertTrue(kinds[i] + "\n" + output, new File(dest, kinds[i] + "_holds").isDirectory());
            assertFalse(kinds[i] + "\n" + output, new File(dest, kinds[i] + "_fails").exists());
        }
        assertTrue(output, new File(older, "modified_holds").isDirectory());
        assertFalse(output, new File(newer, "modified_fails").exists());
    }

    private static InstallDirectory childFolder(String path, String name) {
        InstallDirectory dir = new InstallDirectory();
        dir.setDestinationPath(path);
        dir.setDestinationName(name);
        return dir;
    }

    @Test
    public void anInstallerWhoseRulesFailStopsWithItsMessage() throws Exception {
        File dest = new File(temp.getRoot(), "dest");
        Installer installer = new Installer();
        installer.setProductName("Rules");
        installer.setRulesFailedMessage("Needs RULE_VAR off, found $RULE_VAR$.");
        installer.addRule(compare("$RULE_VAR$", "equals", "off"));
        folder(installer, "$USER_INSTALL_DIR$", "never", null);

        install(installer, dest);

        assertTrue(output, output.contains("Needs RULE_VAR off, found on."));
        assertFalse(output, output.contains("Installation Complete."));
        assertFalse(output, new File(dest, "never").exists());
    }
}
