/*
 * Exercises a launcher that finds launcher properties embedded in a binary file between begin and
 * end marker lines, sets them as system properties, then calls the named method of the named class
 * with the embedded arguments plus those given after the file path. The first test compiles a
 * small application jar with the system compiler, embeds its properties in a made-up launcher file
 * and reads back what the application wrote; the second checks that a file without the markers
 * only yields an error line. Because system properties are process-wide, each one the launcher may
 * set is cleared after every test.
 */
package com.zerog.lax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Writer;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AllInOneLAXTest {
    /**
     * Every property the launcher may set in these tests, so clearProperties removes each test's
     * leftovers.
     */
    private static final String[] KEYS = {"lax.main.class", "lax.main.method", "lax.class.path",
        "lax.command.line.args", "lax.user.dir"};

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @After
    public void clearProperties() {
        for (int i = 0; i < KEYS.length; i++) {
            System.clearProperty(KEYS[i]);
        }
    }

    /** Compiles an application whose main writes its arguments, one a line, to the file named by the first. */
    private File buildAppJar() throws Exception {
        File src = new File(temp.newFolder("src"), "app/Echo.java");
        src.getParentFile().mkdirs();
        Writer w = new OutputStreamWriter(new FileOutputStream(src), "UTF-8");
        // The method is start rather than main, so the test also proves lax.main.method is
        // honoured; the output file is resolved against user.dir, which the launcher takes from
        // lax.user.dir.
        w.write("package app; public class Echo { public static void start(String[] a) throws Exception {"
            + " java.io.PrintWriter p = new java.io.PrintWriter(new java.io.File(System.getProperty(\"user.dir\"), a[0]), \"UTF-8\");"
            + " for (int i = 1; i < a.length; i++) p.println(a[i]); p.close(); } }");
        w.close();
        File classes = temp.newFolder("classes");
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        // A result of 0 means the compile succeeded; null streams leave the compiler on the
        // process's own streams.
        assertEquals(0, javac.run(null, null, null, "-d", classes.getPath(), src.getPath()));
        File jar = new File(temp.getRoot(), "app.jar");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        out.putNextEntry(new JarEntry("app/Echo.class"));
        FileInputStream in = new FileInputStream(new File(classes, "app/Echo.class"));
        byte[] buf = new byte[4096];
        // read returns -1 at end of stream, which ends the copy.
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        in.close();
        out.close();
        return jar;
    }

    /**
     * The body is written between fixed leading and trailing bytes, so the launcher has to locate
     * the properties within a larger binary file.
     */
    private File writeExe(String body) throws Exception {
        File exe = new File(temp.getRoot(), "launcher.exe");
        FileOutputStream out = new FileOutputStream(exe);
        out.write(new byte[] {77, 90, 0, 1, 2, 3});
        // ISO-8859-1 is the encoding Properties.store writes, keeping one byte per character.
        out.write(body.getBytes("ISO-8859-1"));
        out.write(new byte[] {0, 9, 8});
        out.close();
        return exe;
    }

    @Test
    public void startsTheMainClassNamedByTheEmbeddedProperties() throws Exception {
        File jar = buildAppJar();
        File work = temp.newFolder("work");
        Properties lax = new Properties();
        lax.setProperty("lax.main.class", "app.Echo");
        lax.setProperty("lax.main.method", "start");
        lax.setProperty("lax.class.path", jar.getPath());
        lax.setProperty("lax.user.dir", work.getPath());
        // Expected trace: "out.txt" becomes a[0], the file name; the quoted "two words" stays one
        // argument; $CMD_LINE_ARGUMENTS$ becomes user1 and user2; then last, giving the four lines
        // asserted below.
        lax.setProperty("lax.command.line.args", "out.txt \"two words\" $CMD_LINE_ARGUMENTS$ last");
        ByteArrayOutputStream props = new ByteArrayOutputStream();
        lax.store(props, null);
        // A second lax.main.method follows the end marker; the test passes only if text outside
        // the markers is ignored.
        File exe = writeExe("#EMBEDDED_LAX_FILE_BEGIN\n" + props.toString("ISO-8859-1")
            + "#EMBEDDED_LAX_FILE_END\nlax.main.method=ignored\n");

        // The launcher changes user.dir, so it is restored even when main throws.
        String userDir = System.getProperty("user.dir");
        try {
            AllInOneLAX.main(new String[] {exe.getPath(), "user1", "user2"});
        } finally {
            System.setProperty("user.dir", userDir);
        }
        String written = new String(java.nio.file.Files.readAllBytes(new File(work, "out.txt").toPath()), "UTF-8");
        // Carriage returns are stripped because println uses the platform line separator.
        assertEquals("two words\nuser1\nuser2\nlast\n", written.replace("\r", ""));
    }

    @Test
    public void aFileWithoutTheMarkersMergesNothing() throws Throwable {
        File exe = writeExe("lax.main.class=app.Echo\n");
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            // Only the constructor runs, which reads the file; the test expects the error line on
            // System.err and no property set.
            new AllInOneLAX(new String[] {exe.getPath()});
        } finally {
            System.setErr(err);
        }
        assertTrue(captured.toString().contains("LAX: Could not find the lax file in the application."));
        assertNull(System.getProperty("lax.main.class"));
    }
}
