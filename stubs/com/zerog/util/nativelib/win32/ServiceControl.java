// Stand-in for the Windows service control manager as the installer reaches it: through its
// helper invoker.exe ("invoker.exe install <name> <display name> <executable> automatic|manual
// true|false", "invoker.exe remove <name>") and through "net start|stop|pause <name>". The services
// are kept in a properties file under the user's home (".win32-services.properties", or the file
// named by the system property "win32.services.file"), and every command is recorded there, in
// order, as command.1, command.2... A command fails, with the exit value the Windows tools give, when
// the service is missing or already in the state asked for.
package com.zerog.util.nativelib.win32;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class ServiceControl {
    /** The exit value of a command that failed. */
    public static final int FAILED = 2;

    public static File getStoreFile() {
        String name = System.getProperty("win32.services.file");
        if (name != null) {
            return new File(name);
        }
        return new File(System.getProperty("user.home"), ".win32-services.properties");
    }

    /** Whether the command is one this stand-in carries out (invoker.exe or net). */
    public static boolean handles(String[] command) {
        String program = new File(command[0].replace('\\', '/')).getName().toLowerCase();
        return program.equals("invoker.exe") || program.equals("net") || program.equals("net.exe");
    }

    /** Carries out the command; its exit value, 0 on success. */
    public static synchronized int run(String[] command) {
        Properties p = load();
        StringBuffer line = new StringBuffer(new File(command[0].replace('\\', '/')).getName());
        for (int i = 1; i < command.length; i++) {
            line.append(' ').append(command[i]);
        }
        int n = 1;
        while (p.getProperty("command." + n) != null) {
            n++;
        }
        p.setProperty("command." + n, line.toString());
        int result = FAILED;
        String verb = command.length > 1 ? command[1] : "";
        String name = command.length > 2 ? command[2] : "";
        String key = "service." + name.toLowerCase();
        String state = p.getProperty(key + ".state");
        if (verb.equals("install") && command.length >= 7) {
            if (state == null) {
                p.setProperty(key + ".state", "stopped");
                p.setProperty(key + ".displayName", command[3]);
                p.setProperty(key + ".executable", command[4]);
                p.setProperty(key + ".start", command[5]);
                p.setProperty(key + ".allowGUI", command[6]);
                result = 0;
            }
        } else if (verb.equals("remove")) {
            if (state != null && !state.equals("running")) {
                p.remove(key + ".state");
                p.remove(key + ".displayName");
                p.remove(key + ".executable");
                p.remove(key + ".start");
                p.remove(key + ".allowGUI");
                result = 0;
            }
        } else if (verb.equals("start")) {
            if (state != null && !state.equals("running")) {
                p.setProperty(key + ".state", "running");
                result = 0;
            }
        } else if (verb.equals("stop")) {
            if (state != null && !state.equals("stopped")) {
                p.setProperty(key + ".state", "stopped");
                result = 0;
            }
        } else if (verb.equals("pause")) {
            if ("running".equals(state)) {
                p.setProperty(key + ".state", "paused");
                result = 0;
            }
        }
        save(p);
        return result;
    }

    private static Properties load() {
        Properties p = new Properties();
        File file = getStoreFile();
        if (file.exists()) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                p.load(in);
            } catch (IOException e) {
                System.err.println("ServiceControl: unable to read " + file + ": " + e);
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                }
            }
        }
        return p;
    }

    private static void save(Properties p) {
        File file = getStoreFile();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            p.store(out, "Windows services stand-in");
        } catch (IOException e) {
            System.err.println("ServiceControl: unable to write " + file + ": " + e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
