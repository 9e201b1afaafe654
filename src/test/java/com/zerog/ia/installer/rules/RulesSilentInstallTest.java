/*
 * Builds an installer whose folders each carry one rule, writes it as a script and installs it
 * silently through the fixture, then checks on disk which folders were made. Each rule kind gets a
 * pair of folders, kind_holds and kind_fails, set up so that with RULE_VAR set to on the first
 * rule is expected to hold and the second to fail. The second test puts a failing rule on the
 * installer itself and expects its message, with the variable substituted, and no folders. The
 * helpers only build rules, so every folder has to be added before install writes the script.
 */
package com.zerog.ia.installer.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.api.pub.CustomCodeRule;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.SilentInstallerFixture;

import java.io.File;
import java.util.Vector;

import org.junit.Test;

/**
 * Installs silently through Main a script whose folders carry rules: each folder whose rule holds
 * is made, each one whose rule fails is not.
 */
public class RulesSilentInstallTest {
    /**
     * The tests rely on this fixture's dest folder being the one $USER_INSTALL_DIR$ resolves to
     * during the silent run.
     */
    @org.junit.Rule
    public SilentInstallerFixture.Folder temp = new SilentInstallerFixture.Folder();

    /**
     * Kept by install and used as the message of each assertion, so a failure shows the
     * installer's log.
     */
    private String output;

    /** The custom rule class of the test: holds when $RULE_VAR$ is "on". */
    public static class VariableIsOn extends CustomCodeRule {
        /**
         * Putting the literal first means a null substitution yields false instead of throwing;
         * install sets RULE_VAR=on, so this holds there.
         */
        public boolean evaluateRule() {
            return "on".equals(ruleProxy.substitute("$RULE_VAR$"));
        }
    }

    /**
     * A null rule leaves the folder unconditional; the action is returned so a nested folder can
     * be hung beneath it.
     */
    private static InstallDirectory folder(Installer installer, String path, String name, Rule rule) {
        InstallDirectory dir = SilentInstallerFixture.folder(path, name);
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

    /**
     * With RULE_VAR=on the expression "^o[mn]$" matches, and the test expects the copy with
     * positive true to hold and the copy with false to fail.
     */
    private static CompareRegExpression regExp(String operand, String expression, boolean positive) {
        CompareRegExpression rule = new CompareRegExpression();
        rule.setOperandOne(operand);
        rule.setOperandTwo(expression);
        rule.setPositive(positive);
        return rule;
    }

    /**
     * The test expects the rule built with false to hold and the one built with true to fail, for
     * folders not on the target before the install.
     */
    private static FileChk fileChk(boolean exists) {
        FileChk rule = new FileChk();
        rule.setTrueIfFileExistsOnTarget(exists);
        return rule;
    }

    /**
     * Both flags are set, so the rule holds only where the path exists; the test points one copy
     * at the pre-made older folder and one at a path never made.
     */
    private static FileFolderPathChk pathChk(String path) {
        FileFolderPathChk rule = new FileFolderPathChk();
        rule.setPath(path);
        rule.setCheckExists(true);
        rule.setExists(true);
        return rule;
    }

    /**
     * Uses the running JVM's os.name as the only platform listed, so the outcome is the same on
     * whatever machine runs the test.
     */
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

    /**
     * One-locale list; expecting "en" to hold and "fr" to fail ties the test to an English default
     * locale.
     */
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

    /**
     * Stamped with the current time, so with OLDER_THAN the folder dated an hour back is expected
     * to hold and the one an hour ahead to fail.
     */
    private static FileModificationCheck modified(int comparison) {
        FileModificationCheck rule = new FileModificationCheck();
        rule.setComparison(comparison);
        rule.setTimestamp(System.currentTimeMillis());
        return rule;
    }

    /** Installs silently with RULE_VAR=on, the custom rule's class carried as a build would. */
    private int install(Installer installer) throws Exception {
        // The script, the carried class and the extra properties must all be in place before
        // runSilent, which uses them.
        temp.fixture.writeScript(installer);
        temp.fixture.carryClass(VariableIsOn.class);
        temp.fixture.extraProperties = "RULE_VAR=on\n";
        int exit = temp.fixture.runSilent();
        output = temp.fixture.output;
        return exit;
    }

    @Test
    public void eachActionRunsOnlyWhereItsRuleHolds() throws Exception {
        File dest = temp.fixture.dest;
        File older = new File(dest, "older");
        File newer = new File(dest, "newer");
        older.mkdirs();
        newer.mkdirs();
        // Both folders exist before the install: older also gives the path rule an existing path,
        // and the two dates fall an hour either side of the time the modification rules are
        // stamped with.
        older.setLastModified(System.currentTimeMillis() - 3600000L);
        newer.setLastModified(System.currentTimeMillis() + 3600000L);

        Installer installer = SilentInstallerFixture.newInstaller("Rules");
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
        // Names a class other than the one carried by install, and the test expects this folder to
        // be absent.
        folder(installer, d, "custom_fails", customRule("com.example.NoSuchRule"));
        // the folders exist: an action whose rule fails is skipped along with what it holds
        folder(installer, d, "older", modified(FileModificationCheck.OLDER_THAN))
            .addVisualChild(SilentInstallerFixture.folder("$USER_INSTALL_DIR$/older", "modified_holds"));
        folder(installer, d, "newer", modified(FileModificationCheck.OLDER_THAN))
            .addVisualChild(SilentInstallerFixture.folder("$USER_INSTALL_DIR$/newer", "modified_fails"));

        int exit = install(installer);

        assertEquals(output, 0, exit);
        assertTrue(output, output.contains("Installation Complete."));
        String[] kinds = {"variable", "regexp", "absent", "path", "platform", "locale", "custom"};
        for (int i = 0; i < kinds.length; i++) {
            // Each kind maps to its pair of folder names, so adding a rule kind means adding both
            // folders and its name here.
            assertTrue(kinds[i] + "\n" + output, new File(dest, kinds[i] + "_holds").isDirectory());
            assertFalse(kinds[i] + "\n" + output, new File(dest, kinds[i] + "_fails").exists());
        }
        // The nested folders show whether the parent action guarded by the modification rule ran.
        assertTrue(output, new File(older, "modified_holds").isDirectory());
        assertFalse(output, new File(newer, "modified_fails").exists());
    }

    @Test
    public void anInstallerWhoseRulesFailStopsWithItsMessage() throws Exception {
        File dest = temp.fixture.dest;
        Installer installer = SilentInstallerFixture.newInstaller("Rules");
        // The message holds $RULE_VAR$, and the check below expects it printed as "on".
        installer.setRulesFailedMessage("Needs RULE_VAR off, found $RULE_VAR$.");
        // Fails under RULE_VAR=on, so the whole install is expected to stop before any folder is
        // made.
        installer.addRule(compare("$RULE_VAR$", "equals", "off"));
        folder(installer, "$USER_INSTALL_DIR$", "never", null);

        // The exit code is not checked; only the output and the disk are.
        install(installer);

        assertTrue(output, output.contains("Needs RULE_VAR off, found on."));
        assertFalse(output, output.contains("Installation Complete."));
        assertFalse(output, new File(dest, "never").exists());
    }
}
