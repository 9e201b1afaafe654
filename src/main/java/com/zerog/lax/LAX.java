package com.zerog.lax;

import com.zerog.common.java.util.PropertiesUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.QuotedTokenizer;

/**
 * The launcher: reads the launcher properties (the lax.* keys that the installer's own writers put
 * in a .lax file) into the system properties and starts the application they name.
 */
public class LAX {
    /** In lax.command.line.args, the place where the user's own arguments go. */
    private static final String CMD_LINE_ARGUMENTS = "$CMD_LINE_ARGUMENTS$";
    /** The option of a launch script that asks the launcher not to copy itself to a temporary file. */
    private static final String NO_TEMP_FILE = "lax_no_temp_file";

    /** The arguments that follow the launcher file: the user's own. */
    private String[] userArgs;

    public LAX(String[] args) throws Throwable {
        addProperties(args);
        userArgs = new String[args.length > 0 ? args.length - 1 : 0];
        if (args.length > 0) {
            System.arraycopy(args, 1, userArgs, 0, userArgs.length);
        }
    }

    /**
     * Merges the launcher properties file named by the first argument (a ".lax" file) into the
     * system properties.
     */
    public void addProperties(String[] args) throws IOException {
        if (args.length == 0 || !args[0].toLowerCase().endsWith(".lax")) {
            return;
        }
        Properties properties = new Properties();
        InputStream in = new BufferedInputStream(new FileInputStream(args[0]));
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        PropertiesUtil.mergeIntoProps(System.getProperties(), properties);
    }

    /**
     * Starts the application: lax.main.class's lax.main.method (main by default), loaded from
     * lax.class.path, with the arguments of lax.command.line.args and the user's own, in the folder
     * lax.user.dir, with standard output and error sent where lax.stdout.redirect and
     * lax.stderr.redirect say.
     */
    public void launch() throws Throwable {
        String mainClass = System.getProperty("lax.main.class");
        if (mainClass == null || mainClass.trim().length() == 0) {
            throw new IllegalStateException("LAX: lax.main.class is not set.");
        }
        String methodName = System.getProperty("lax.main.method", "main").trim();
        if (methodName.length() == 0) {
            methodName = "main";
        }
        File userDir = new File(System.getProperty("user.dir"));
        String laxUserDir = System.getProperty("lax.user.dir");
        if (laxUserDir != null && laxUserDir.trim().length() > 0) {
            userDir = resolve(userDir, laxUserDir.trim()).getCanonicalFile();
            System.setProperty("user.dir", userDir.getPath());
        }
        redirect(userDir);

        ClassLoader loader = new URLClassLoader(classPath(userDir), LAX.class.getClassLoader());
        Class appClass = Class.forName(mainClass.trim(), true, loader);
        Method method = appClass.getMethod(methodName, new Class[] {String[].class});
        Thread.currentThread().setContextClassLoader(loader);
        try {
            method.invoke(null, new Object[] {applicationArgs()});
        } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
        }
    }

    /** The arguments of lax.command.line.args, with the user's own in place of $CMD_LINE_ARGUMENTS$ or after them. */
    String[] applicationArgs() {
        Vector result = new Vector();
        boolean placed = false;
        String line = System.getProperty("lax.command.line.args");
        if (line != null) {
            QuotedTokenizer tokenizer = new QuotedTokenizer(new StringReader(line));
            String token;
            do {
                token = tokenizer.nextToken();
                if (token == null) {
                    continue;
                }
                if (token.equals(CMD_LINE_ARGUMENTS)) {
                    addUserArgs(result);
                    placed = true;
                } else {
                    result.addElement(token);
                }
            } while (tokenizer.tokenType != -1);
        }
        if (!placed) {
            addUserArgs(result);
        }
        String[] args = new String[result.size()];
        result.copyInto(args);
        return args;
    }

    private void addUserArgs(Vector result) {
        for (int i = 0; i < userArgs.length; i++) {
            // the launcher's own option not to copy itself to a temporary file: this launcher
            // makes none, and the application does not get it
            if (userArgs[i].equals(NO_TEMP_FILE)) {
                continue;
            }
            result.addElement(userArgs[i]);
        }
    }

    private URL[] classPath(File userDir) throws IOException {
        Vector urls = new Vector();
        String path = System.getProperty("lax.class.path");
        if (path != null) {
            StringTokenizer tokens = new StringTokenizer(path, File.pathSeparator);
            while (tokens.hasMoreTokens()) {
                String entry = tokens.nextToken().trim();
                if (entry.length() > 0) {
                    urls.addElement(resolve(userDir, entry).toURI().toURL());
                }
            }
        }
        URL[] result = new URL[urls.size()];
        urls.copyInto(result);
        return result;
    }

    private void redirect(File userDir) throws IOException {
        Hashtable opened = new Hashtable();
        PrintStream out = redirectTarget(userDir, System.getProperty("lax.stdout.redirect"), opened);
        PrintStream err = redirectTarget(userDir, System.getProperty("lax.stderr.redirect"), opened);
        if (out != null) {
            System.setOut(out);
        }
        if (err != null) {
            System.setErr(err);
        }
    }

    /** The stream for a redirect value: null keeps the console ("console" or unset). */
    private static PrintStream redirectTarget(File userDir, String value, Hashtable opened) throws IOException {
        if (value == null || value.trim().length() == 0 || value.trim().equals("console")) {
            return null;
        }
        File file = resolve(userDir, value.trim()).getCanonicalFile();
        PrintStream stream = (PrintStream) opened.get(file);
        if (stream == null) {
            stream = new PrintStream(new FileOutputStream(file, true), true);
            opened.put(file, stream);
        }
        return stream;
    }

    private static File resolve(File base, String path) {
        File file = new File(path);
        return file.isAbsolute() ? file : new File(base, path);
    }

    public static void main(String[] args) {
        try {
            new LAX(args).launch();
        } catch (Throwable throwable) {
            System.err.println("LAX: Internal launcher error:");
            throwable.printStackTrace(System.err);
            System.err.println("LAX: exiting.");
            System.exit(-1);
        }
    }
}
