/*
 * Calls each rule class's evaluateRule directly, outside any install. It covers variable
 * comparisons, regular expressions, file and path checks, modification times, platforms, locales
 * and custom code rules. It then shows how an install set's rules combine and whether the
 * installer offers a set whose rules fail. Rules read variables from the static variable manager
 * and the locale from ExternalPropertyLoader. The @After method resets both so one test's values
 * do not reach the next. Rules about a target file are first added to an InstallDirectory action,
 * because they read the destination from that action.
 */
package com.zerog.ia.installer.rules;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.api.pub.CustomCodeRule;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.util.ExternalPropertyLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The branches of each rule's check, and how a piece combines its rules. */
public class RuleBranchesTest {
    /**
     * Each test gets its own folder for the files the path and time rules inspect.
     */
    @org.junit.Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The variable manager is static and shared by every test. The locale goes back to English
     * because the locale test changes it.
     */
    @After
    public void clearVariables() {
        InstallPiece.variableManager.setVariable("$RULE_VAR$", null);
        ExternalPropertyLoader.initialize(Locale.ENGLISH);
    }

    /**
     * Builds a CompareVariable from two operands and an operation name, then evaluates it at once
     * against the current variables.
     */
    private static boolean compare(String one, String operation, String two) {
        CompareVariable rule = new CompareVariable();
        rule.setOperands(one, two);
        rule.setOperation(operation);
        return rule.evaluateRule();
    }

    @Test
    public void compareVariableOperations() {
        InstallPiece.variableManager.setVariable("$RULE_VAR$", "Hello World");
        assertTrue(compare("$RULE_VAR$", "equals", "Hello World"));
        assertFalse(compare("$RULE_VAR$", "equals", "hello world"));
        // Operation names match whatever their case, but the comparison itself is case-sensitive,
        // as the two lines above show.
        assertTrue(compare("$RULE_VAR$", "EQUALS", "Hello World"));
        assertTrue(compare("$RULE_VAR$", "does not equal", "Hello"));
        assertFalse(compare("$RULE_VAR$", "does not equal", "Hello World"));
        assertTrue(compare("$RULE_VAR$", "contains", "o W"));
        assertFalse(compare("$RULE_VAR$", "contains", "xyz"));
        assertTrue(compare("$RULE_VAR$", "does not contain", "xyz"));
        assertFalse(compare("$RULE_VAR$", "does not contain", "World"));
        assertTrue(compare("$RULE_VAR$", "begins with", "Hell"));
        assertFalse(compare("$RULE_VAR$", "begins with", "World"));
        assertTrue(compare("$RULE_VAR$", "ends with", "World"));
        assertFalse(compare("$RULE_VAR$", "ends with", "Hello"));
        // an unknown operation is "ends with", as in the designer
        assertTrue(compare("$RULE_VAR$", "sounds like", "World"));
        // both operands are substituted; no operand is empty text
        assertTrue(compare(null, "equals", ""));
        assertTrue(compare("Hello World", "equals", "$RULE_VAR$"));
    }

    /**
     * Operand one is the text to test, after variable substitution, and operand two is the
     * expression. positive decides whether a match makes the rule true or false.
     */
    private static boolean regExp(String operand, String expression, boolean positive) {
        CompareRegExpression rule = new CompareRegExpression();
        rule.setOperandOne(operand);
        rule.setOperandTwo(expression);
        rule.setPositive(positive);
        return rule.evaluateRule();
    }

    @Test
    public void regularExpressionMatchesAnywhereOrNotAndFailsWhenInvalid() {
        InstallPiece.variableManager.setVariable("RULE_VAR", "release-4.2");
        // \d+\.\d+ finds 4.2 inside release-4.2, so a match anywhere in the value counts. ^\d
        // misses because the value starts with a letter.
        assertTrue(regExp("$RULE_VAR$", "\\d+\\.\\d+", true));
        assertFalse(regExp("$RULE_VAR$", "\\d+\\.\\d+", false));
        assertFalse(regExp("$RULE_VAR$", "^\\d", true));
        assertTrue(regExp("$RULE_VAR$", "^\\d", false));
        // An expression that does not compile makes the rule false whichever way positive is set.
        assertFalse(regExp("$RULE_VAR$", "([", true));
        assertFalse(regExp("$RULE_VAR$", "([", false));
    }

    /**
     * Returns an InstallDirectory whose destination is the given folder, for the rules that read
     * their target from the action they belong to.
     */
    private InstallDirectory folderAction(File folder) {
        InstallDirectory action = new InstallDirectory();
        action.setDestinationPath(folder.getParent());
        action.setDestinationName(folder.getName());
        return action;
    }

    @Test
    public void fileCheckLooksForTheActionsDestination() throws Exception {
        File there = temp.newFolder("there");
        File missing = new File(temp.getRoot(), "missing");
        FileChk ifThere = new FileChk();
        ifThere.setTrueIfFileExistsOnTarget(true);
        // Left at its default, this rule holds when the target is absent.
        FileChk ifMissing = new FileChk();
        folderAction(there).addRule(ifThere);
        assertTrue(ifThere.evaluateRule());
        folderAction(missing).addRule(ifMissing);
        assertTrue(ifMissing.evaluateRule());
        // Once added to another action, the rule checks that action's destination: ifThere now
        // looks at the missing folder and fails.
        folderAction(missing).addRule(ifThere);
        assertFalse(ifThere.evaluateRule());
        folderAction(there).addRule(ifMissing);
        assertFalse(ifMissing.evaluateRule());
        // The file check accepts actions that have a destination, such as InstallDirectory, but
        // not install sets.
        assertFalse(FileChk.isCompatibleWith(new InstallSet()));
        assertTrue(FileChk.isCompatibleWith(new InstallDirectory()));
    }

    /**
     * The exists check starts off, so each test turns on only the checks it needs.
     */
    private static FileFolderPathChk path(String path) {
        FileFolderPathChk rule = new FileFolderPathChk();
        rule.setPath(path);
        rule.setCheckExists(false);
        return rule;
    }

    @Test
    public void pathCheckExistsAndFileOrFolder() throws Exception {
        File file = temp.newFile("file.txt");
        InstallPiece.variableManager.setVariable("RULE_VAR", temp.getRoot().getPath());
        FileFolderPathChk rule = path("$RULE_VAR$/file.txt");
        rule.setCheckExists(true);
        // With the exists check on, the rule holds when the path's existence matches setExists. A
        // present file passes when existence is expected, fails when absence is expected, and a
        // missing path then passes.
        assertTrue(rule.evaluateRule());
        rule.setExists(false);
        assertFalse(rule.evaluateRule());
        rule.setPath("$RULE_VAR$/none");
        assertTrue(rule.evaluateRule());

        rule.setPath(file.getPath());
        rule.setExists(true);
        rule.setCheckIsFileFolder(true);
        // With both checks on, a file passes only when isFile is true. The root folder passes when
        // isFile is false.
        rule.setIsFile(true);
        assertTrue(rule.evaluateRule());
        rule.setIsFile(false);
        assertFalse(rule.evaluateRule());
        rule.setPath(temp.getRoot().getPath());
        assertTrue(rule.evaluateRule());
        // the file-or-folder check applies only to a path that must exist
        rule.setCheckExists(false);
        rule.setPath(file.getPath());
        assertTrue(rule.evaluateRule());
    }

    @Test
    public void pathCheckReadableAndWriteable() throws Exception {
        File file = temp.newFile("readonly.txt");
        FileFolderPathChk rule = path(file.getPath());
        rule.setCheckReadWrite(true);
        rule.setIsReadable(true);
        rule.setIsWriteable(true);
        assertTrue(rule.evaluateRule());
        // The read-only part runs only where setWritable really took effect and canWrite now
        // reports false. Elsewhere the test goes straight to the missing-path case.
        if (file.setWritable(false) && !file.canWrite()) {
            assertFalse(rule.evaluateRule());
            rule.setIsWriteable(false);
            assertTrue(rule.evaluateRule());
        }
        // A missing path fails the read/write check and passes once that check is off.
        rule.setPath(new File(temp.getRoot(), "none").getPath());
        assertFalse(rule.evaluateRule());
        rule.setCheckReadWrite(false);
        assertTrue(rule.evaluateRule());
    }

    @Test
    public void pathCheckInUse() throws Exception {
        File file = temp.newFile("locked.dat");
        FileFolderPathChk inUse = path(file.getPath());
        inUse.setCheckInUse(true);
        inUse.setChecksInUseNotNotInUse(true);
        FileFolderPathChk notInUse = path(file.getPath());
        notInUse.setCheckInUse(true);
        notInUse.setChecksInUseNotNotInUse(false);
        // Without a lock the file is not in use: the in-use rule fails and the not-in-use rule
        // holds.
        assertFalse(inUse.evaluateRule());
        assertTrue(notInUse.evaluateRule());

        RandomAccessFile holder = new RandomAccessFile(file, "rw");
        try {
            // While this VM holds a lock on the file's channel, the same file counts as in use. A
            // path that does not exist is not in use.
            FileLock lock = holder.getChannel().lock();
            assertTrue(inUse.evaluateRule());
            assertFalse(FileFolderPathChk.isInUse(new File(temp.getRoot(), "none")));
            lock.release();
        } finally {
            holder.close();
        }
    }

    private static FileModificationCheck modified(int comparison, long timestamp) {
        FileModificationCheck rule = new FileModificationCheck();
        rule.setComparison(comparison);
        rule.setTimestamp(timestamp);
        return rule;
    }

    @Test
    public void modificationCheckComparesTheTargetsTime() throws Exception {
        File target = temp.newFile("lib.jar");
        // setLastModified takes milliseconds since the epoch. The given times are one minute
        // before the file's time, equal to it, and one minute after it.
        long time = 1500000000000L;
        target.setLastModified(time);
        long[] given = {time - 60000L, time, time + 60000L};
        // rows: comparison; columns: the target is newer than, equal to, older than the time given
        boolean[][] expected = {
            {false, true, false},
            {true, false, false},
            {false, false, true},
            {true, true, false},
            {false, true, true},
        };
        // Reading the table row by row: comparison 0 holds only for equal times, 1 when the target
        // is newer, 2 when it is older, 3 when newer or equal, and 4 when older or equal. For
        // example, c=3 and g=0 give a target one minute newer than the given time, so the rule is
        // true.
        for (int c = 0; c < expected.length; c++) {
            for (int g = 0; g < given.length; g++) {
                FileModificationCheck rule = modified(c, given[g]);
                // Every rule gets a fresh action on the target, because it reads the file's time
                // through that action.
                folderAction(target).addRule(rule);
                assertTrue("comparison " + c + ", given " + g, rule.evaluateRule() == expected[c][g]);
            }
        }
        // nothing to compare: no file at the destination, or no time set
        FileModificationCheck rule = modified(FileModificationCheck.NEWER_THAN, time);
        folderAction(new File(temp.getRoot(), "none.jar")).addRule(rule);
        // With no file at the destination the rule holds.
        assertTrue(rule.evaluateRule());
        rule = modified(FileModificationCheck.EQUALS, -1L);
        folderAction(target).addRule(rule);
        // A timestamp of -1 counts as no time set, so the rule holds.
        assertTrue(rule.evaluateRule());
    }

    private static Vector list(String[] items) {
        Vector v = new Vector();
        for (int i = 0; i < items.length; i++) {
            v.addElement(items[i]);
        }
        return v;
    }

    @Test
    public void platformCheckTheMostSpecificEntryDecides() {
        PlatformChk rule = new PlatformChk();
        assertTrue(rule.evaluateFor("Linux"));
        assertTrue(rule.evaluateFor("Windows 10"));
        assertFalse(rule.evaluateFor("FreeBSD"));
        assertFalse(rule.evaluateFor("Windowsish"));

        rule.addDoNotInstallOnPlatform("Windows 98");
        // Entries match regardless of case: the exclusion written "Windows 98" blocks "windows
        // 98".
        assertFalse(rule.evaluateFor("windows 98"));
        assertTrue(rule.evaluateFor("Windows XP"));

        // The most specific entry wins. The inclusion "Windows XP" beats the broader exclusion
        // "Windows", which still blocks "Windows 10".
        rule.setInstallOnPlatformList(list(new String[] {"Windows XP"}));
        rule.setDoNotInstallOnPlatformList(list(new String[] {"Windows"}));
        assertTrue(rule.evaluateFor("Windows XP"));
        assertFalse(rule.evaluateFor("Windows 10"));

        // When an inclusion and an exclusion name the same platform, the exclusion wins. Once both
        // are removed, only the broad "Windows" exclusion is left, so XP is still refused.
        rule.addDoNotInstallOnPlatform("Windows XP");
        assertFalse(rule.evaluateFor("Windows XP"));
        rule.removeDoNotInstallOnPlatform("Windows XP");
        rule.removeInstallOnPlatform("Windows XP");
        assertFalse(rule.evaluateFor("Windows XP"));

        // evaluateRule checks the platform this test runs on. With that platform included and no
        // exclusions, the rule holds.
        rule.addInstallOnPlatform(System.getProperty("os.name"));
        rule.setDoNotInstallOnPlatformList(new Vector());
        assertTrue(rule.evaluateRule());
    }

    @Test
    public void localeCheckComparesTheInstallersLocale() {
        // The rule compares its entries with the locale ExternalPropertyLoader was initialised
        // with. pt_PT does not match pt_BR, and English matches neither entry.
        LocaleChk rule = new LocaleChk();
        rule.setLocales(list(new String[] {"fr", "pt_BR"}));
        ExternalPropertyLoader.initialize(Locale.FRENCH);
        assertTrue(rule.evaluateRule());
        ExternalPropertyLoader.initialize(new Locale("pt", "BR"));
        assertTrue(rule.evaluateRule());
        ExternalPropertyLoader.initialize(new Locale("pt", "PT"));
        assertFalse(rule.evaluateRule());
        ExternalPropertyLoader.initialize(Locale.ENGLISH);
        assertFalse(rule.evaluateRule());
    }

    /**
     * Nested rule classes are public and static, so they can be created by class name without an
     * enclosing instance. They read variables through ruleProxy.
     */
    public static class Holds extends CustomCodeRule {
        public boolean evaluateRule() {
            return "yes".equals(ruleProxy.getVariable("RULE_VAR"));
        }
    }

    /**
     * CustomRule catches this exception, and the rule comes out false, as the test shows.
     */
    public static class Throws extends CustomCodeRule {
        public boolean evaluateRule() {
            throw new IllegalStateException("broken rule");
        }
    }

    /**
     * A null class gives a null class name.
     */
    private static boolean custom(Class c) {
        CustomRule rule = new CustomRule();
        rule.setClientClassFullName(c == null ? null : c.getName());
        return rule.evaluateRule();
    }

    @Test
    public void customRuleRunsTheAuthorsClass() {
        InstallPiece.variableManager.setVariable("RULE_VAR", "yes");
        assertTrue(custom(Holds.class));
        InstallPiece.variableManager.setVariable("RULE_VAR", "no");
        assertFalse(custom(Holds.class));
        assertFalse(custom(Throws.class));
        // A class that is not a CustomCodeRule, a null name, or a name that cannot be found makes
        // the rule false instead of throwing.
        assertFalse(custom(String.class));
        assertFalse(custom(null));
        CustomRule rule = new CustomRule();
        rule.setClientClassFullName("com.example.Missing");
        assertFalse(rule.evaluateRule());
        // Resource names are judged by extension whatever the case: .jar and .zip archives are
        // accepted, a bare .class file is not.
        assertTrue(rule.isValidResourceName("Rules.JAR"));
        assertTrue(rule.isValidResourceName("rules.zip"));
        assertFalse(rule.isValidResourceName("rules.class"));
    }

    @Test
    public void rulesOfAPieceCombineByAndOrOrAndFailingInstallSetsAreNotOffered() {
        // Two install sets, with full as the default. full gets two rules that cannot both hold,
        // because RULE_VAR is "a".
        Installer installer = new Installer();
        InstallSet full = new InstallSet();
        InstallSet minimal = new InstallSet();
        installer.installSets.addElement(full);
        installer.installSets.addElement(minimal);
        installer.setDefaultInstallSet(full);
        InstallPiece.variableManager.setVariable("RULE_VAR", "a");
        CompareVariable isA = new CompareVariable();
        isA.setOperands("$RULE_VAR$", "a");
        CompareVariable isB = new CompareVariable();
        isB.setOperands("$RULE_VAR$", "b");
        full.addRule(isA);
        full.addRule(isB);
        // By default a set's rules are joined with AND, so one failing rule fails the set.
        // Switching to OR lets isA alone pass. AND is then restored so that full fails again
        // below.
        assertFalse(full.checkRules());
        full.setLogically_AND_Rules(false);
        assertTrue(full.checkRules());
        full.setLogically_AND_Rules(true);

        // getInstallSets leaves out sets whose rules fail, so minimal is the only one offered.
        Enumeration offered = installer.getInstallSets();
        assertTrue(offered.nextElement() == minimal);
        assertFalse(offered.hasMoreElements());
        // The default set full fails its rules, so the installer chooses minimal, the set that
        // passes.
        installer.checkRulesAndSetDefaultInstallSet();
        assertTrue(installer.getSetToInstall() == minimal);
    }
}
