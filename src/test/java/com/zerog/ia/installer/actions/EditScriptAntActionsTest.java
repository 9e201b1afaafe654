/*
 * Runs silent installs whose post-install actions edit text files, set variables, run shell
 * scripts, call Ant targets, create shortcuts, edit environment settings and dump debug
 * information, then checks the files, the exit code and the install log. The install helper
 * configures a fresh SilentInstallerFixture with GREETING=hello and the test JVM's class path, and
 * keeps it in a field so each test can read its output and destination afterwards. One test calls
 * ASCIIFileManipulator.editText directly to pin down replacement, text placement and line-ending
 * rules without any install. Tests that need /bin/sh or a Unix file system are skipped elsewhere
 * through Assume.
 */
package com.zerog.ia.installer.actions;

import static com.zerog.ia.installer.actions.SilentInstallerFixture.read;
import static com.zerog.ia.installer.actions.SilentInstallerFixture.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.installer.util.PropertyData;
import com.zerog.ia.installer.util.SearchAndReplacePropertyData;

import java.io.File;
import java.util.Vector;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Installers with the text edit, variable, script and Ant actions, run silently through Main. */
public class EditScriptAntActionsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Set by install; null until a test calls it.
     */
    private SilentInstallerFixture fixture;

    /**
     * Reads the array as alternating search and replace strings; an odd length fails with
     * ArrayIndexOutOfBoundsException at the last search string.
     */
    private static Vector pairs(String[] searchReplace) {
        Vector v = new Vector();
        for (int i = 0; i < searchReplace.length; i += 2) {
            v.addElement(new SearchAndReplacePropertyData(searchReplace[i], searchReplace[i + 1]));
        }
        return v;
    }

    /** Installs silently, with GREETING=hello and Ant on the class path, an installer with these post-install actions. */
    private int install(Vector post) throws Exception {
        fixture = new SilentInstallerFixture(temp.getRoot());
        fixture.extraProperties = "GREETING=hello\n";
        // The leading path separator joins the test JVM's class path onto the fixture's own, which
        // makes the Ant classes reachable by the install.
        fixture.extraClassPath = File.pathSeparator + System.getProperty("java.class.path");
        return fixture.installWithPostActions(post);
    }

    @Test
    public void textFilesAreEditedWithSearchReplaceVariablesAddedTextAndLineEnds() throws Exception {
        File existing = new File(temp.getRoot(), "app.conf");
        write(existing, "name=OLD\r\nsay=$GREETING$\r\n");
        ASCIIFileManipulator edit = new ASCIIFileManipulator();
        edit.setFileTargetType(ASCIIFileManipulator.EXISTING_FILE);
        edit.setSystemFilePath(existing.getPath());
        edit.setSubstituteIAVariables(true);
        edit.setBackup(true);
        // Worked example: "name=OLD\r\nsay=$GREETING$\r\n" becomes "name=Demo\ngreet=hello\n"
        // followed by "end=hello\n", since OLD turns into $PRODUCT_NAME$, variable substitution
        // resolves it and both $GREETING$s, and UNIX endings turn each CRLF into LF.
        edit.setSearchAndReplaceVector(pairs(new String[] {"OLD", "$PRODUCT_NAME$", "say", "greet"}));
        edit.setTextOptionsType(ASCIIFileManipulator.APPEND);
        edit.setAdditionalText("end=$GREETING$\n");
        edit.setLineEndingsType(ASCIIFileManipulator.UNIX);
        File created = new File(temp.getRoot(), "new/notes.txt");
        ASCIIFileManipulator create = new ASCIIFileManipulator();
        create.setFileTargetType(ASCIIFileManipulator.NEW_FILE);
        create.setNewFilePath(created.getPath());
        create.setAdditionalText("one\ntwo\n");
        create.setLineEndingsType(ASCIIFileManipulator.DOS_WINDOWS);
        Vector post = new Vector();
        post.addElement(edit);
        post.addElement(create);

        int exit = install(post);

        assertEquals(fixture.output, 0, exit);
        assertEquals(fixture.output, "name=Demo\ngreet=hello\nend=hello\n", read(existing));
        // The backup keeps the original text, CRLFs and unresolved $GREETING$ included, in
        // app.conf.bak.
        assertEquals("name=OLD\r\nsay=$GREETING$\r\n", read(new File(existing.getPath() + ".bak")));
        // The new file, in a folder that did not exist before, is built only from the added text,
        // with each LF written as CRLF.
        assertEquals("one\r\ntwo\r\n", read(created));
    }

    @Test
    public void editRulesKeepVariablesUnlessAskedAndPrependWithMacLineEnds() throws Exception {
        ASCIIFileManipulator edit = new ASCIIFileManipulator();
        // The empty search string must have no effect: "never" appears in neither result.
        edit.setSearchAndReplaceVector(pairs(new String[] {"a", "b", "", "never"}));
        edit.setTextOptionsType(ASCIIFileManipulator.PREPEND);
        edit.setAdditionalText("top\n");
        edit.setLineEndingsType(ASCIIFileManipulator.MAC_OS);
        // Trace: variable substitution is off, so $X$ stays; a becomes b on both lines; "top\n"
        // goes first; then the CRLF, the LF and the prepended LF all become CR.
        assertEquals("top\r$X$ b\rb\r", edit.editText("$X$ a\r\na\n", edit.getTextOptionsType()));
        edit.setTextOptionsType(ASCIIFileManipulator.NONE);
        edit.setLineEndingsType(ASCIIFileManipulator.UNIX);
        // Every occurrence is replaced (aa becomes bb), a lone CR becomes LF, and with NONE no
        // text is added and no final line end appears.
        assertEquals("bb\nb", edit.editText("aa\rb", edit.getTextOptionsType()));
    }

    @Test
    public void variablesAreSetAndAScriptRunsWithThemAndFillsItsVariables() throws Exception {
        Assume.assumeTrue(new File("/bin/sh").exists());
        File out = new File(temp.getRoot(), "out.txt");
        EditVariableTable one = new EditVariableTable();
        one.setName("$COLOR$");
        // One value refers to another; the expected output shows $GREETING$ and later $COLOR$ and
        // $SIZE$ resolved into blue-hello/big, and names are accepted with or without dollar
        // signs, as SIZE and $BOTH$ show.
        one.setValue("blue-$GREETING$");
        EditMultipleVariables many = new EditMultipleVariables();
        Vector vars = new Vector();
        vars.addElement(new PropertyData("SIZE", "big"));
        vars.addElement(new PropertyData("$BOTH$", "$COLOR$/$SIZE$"));
        many.setVariables(vars);
        ExecuteScript script = new ExecuteScript();
        script.setWaitForProcess(true);
        // The script's stdout, trailing newline included, goes to $SCRIPT_OUT$ and its exit status
        // 4 to $SCRIPT_CODE$; the install's own exit code is not checked here.
        script.setScript("echo \"$BOTH$\"\nexit 4\n");
        script.setStdoutVar("$SCRIPT_OUT$");
        script.setExitCodeVar("$SCRIPT_CODE$");
        ExecuteScript report = new ExecuteScript();
        report.setWaitForProcess(true);
        // Variables are substituted into the script text before the shell sees it, so the
        // single-quoted values reach printf literally and the file holds "blue-hello/big\n|4".
        report.setScript("printf '%s|%s' '$SCRIPT_OUT$' '$SCRIPT_CODE$' > '" + out.getPath() + "'\n");
        Vector post = new Vector();
        post.addElement(one);
        post.addElement(many);
        post.addElement(script);
        post.addElement(report);

        install(post);

        assertEquals(fixture.output, "blue-hello/big\n|4", read(out));
    }

    @Test
    public void antRunsTheNamedTargetWithTheInstallersProperties() throws Exception {
        File made = new File(temp.getRoot(), "made.txt");
        File build = new File(temp.getRoot(), "build.xml");
        // The default target fails with "wrong target", so made.txt is only written if the
        // specified target make is used instead.
        write(build, "<project name=\"p\" default=\"other\">"
            + "<target name=\"other\"><fail message=\"wrong target\"/></target>"
            + "<target name=\"make\"><echo file=\"" + made.getPath() + "\" message=\"built by ant\"/></target>"
            + "</project>");
        AntRunner ant = new AntRunner();
        ant.setBuildScriptFileType(1);
        ant.setExistingBuildScriptPath(build.getPath());
        ant.setUseDefaultTarget(false);
        ant.setSpecifiedTarget("make");
        // The second runner keeps the default target choice, so it runs the failing target; the
        // install then ends with exit 2 and the Ant failure message in the log.
        AntRunner failing = new AntRunner();
        failing.setBuildScriptFileType(1);
        failing.setExistingBuildScriptPath(build.getPath());
        Vector post = new Vector();
        post.addElement(ant);
        post.addElement(failing);

        int exit = install(post);

        assertEquals(fixture.output, "built by ant", read(made));
        assertEquals(fixture.output, 2, exit);
        String log = read(new File(fixture.dest, "Demo_InstallLog.log"));
        assertTrue(log, log.contains("wrong target"));
    }

    @Test
    public void shortcutEnvironmentAndDebugInfoAreWritten() throws Exception {
        // Symbolic links and the shell profile lines checked below assume a Unix file system.
        Assume.assumeTrue(File.separatorChar == '/');
        File target = new File(temp.getRoot(), "tool.sh");
        write(target, "echo tool\n");
        CreateShortcut shortcut = new CreateShortcut();
        shortcut.setUseInstalledFile(false);
        shortcut.setExistingFilePath(target.getPath());
        // $USER_INSTALL_DIR$ resolves to fixture.dest, so the link is expected at dest/links/Tool
        // and to resolve to tool.sh.
        shortcut.setDestinationPath("$USER_INSTALL_DIR$/links");
        shortcut.setDestinationName("Tool");
        EditEnvironment path = new EditEnvironment();
        path.setVariable("PATH");
        path.setValue("$USER_INSTALL_DIR$/bin");
        // PREPEND puts the new value in front of the existing $PATH, and REPLACE below sets
        // DEMO_HOME outright; both are expected as export lines in .profile in the temporary root.
        path.setAppendMode(EditEnvironment.PREPEND);
        EditEnvironment home = new EditEnvironment();
        home.setVariable("DEMO_HOME");
        home.setValue("$USER_INSTALL_DIR$");
        home.setAppendMode(EditEnvironment.REPLACE);
        File debug = new File(temp.getRoot(), "debug/info.txt");
        DumpDebugInfo dump = new DumpDebugInfo();
        Vector modules = new Vector();
        modules.addElement(DumpDebugInfo.VARIABLES);
        modules.addElement(DumpDebugInfo.INSTALL_SETS);
        dump.setSelectedModules(modules);
        // Output goes only to the file, whose folder debug does not exist beforehand; the asserts
        // expect a variables section showing "$GREETING$: hello" and an install sets section
        // listing Typical.
        dump.setPrintingToConsole(false);
        dump.setPrintingToFile(true);
        dump.setOutputPath(debug.getPath());
        Vector post = new Vector();
        post.addElement(shortcut);
        post.addElement(path);
        post.addElement(home);
        post.addElement(dump);

        int exit = install(post);

        assertEquals(fixture.output, 0, exit);
        File link = new File(fixture.dest, "links/Tool");
        assertTrue(fixture.output, java.nio.file.Files.isSymbolicLink(link.toPath()));
        assertEquals(target.getCanonicalPath(), link.getCanonicalPath());
        String profile = read(new File(temp.getRoot(), ".profile"));
        assertTrue(profile, profile.contains("PATH=\"" + fixture.dest.getPath() + "/bin:$PATH\"; export PATH"));
        assertTrue(profile, profile.contains("DEMO_HOME=\"" + fixture.dest.getPath() + "\"; export DEMO_HOME"));
        String info = read(debug);
        assertTrue(info, info.contains("$GREETING$: hello"));
        assertTrue(info, info.contains("===== Install Sets =====\nTypical\n"));
    }
}
