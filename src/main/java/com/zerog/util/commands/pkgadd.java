package com.zerog.util.commands;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * Installs a Solaris package with the system's pkgadd, without questions:
 * {@code pkgadd -n [-a admin] [-r response] -d package name}.
 */
public class pkgadd {
    private String output = "";

    /**
     * Runs pkgadd on the package file (a datastream or directory) for the named package. The
     * admin and response files are left out when null. Throws pkgadd.Exception when pkgadd cannot
     * be run.
     */
    public ExitCode install(File packageFile, String packageName, File adminFile, File responseFile) throws Exception {
        if (packageFile == null) {
            throw new Exception("no package file to install");
        }
        Vector command = new Vector();
        command.addElement("pkgadd");
        command.addElement("-n");
        if (adminFile != null) {
            command.addElement("-a");
            command.addElement(adminFile.getPath());
        }
        if (responseFile != null) {
            command.addElement("-r");
            command.addElement(responseFile.getPath());
        }
        command.addElement("-d");
        command.addElement(packageFile.getPath());
        if (packageName != null && packageName.trim().length() > 0) {
            command.addElement(packageName.trim());
        }
        NativeCommand runner = new NativeCommand();
        try {
            int value = runner.run(command);
            output = runner.getOutput();
            return new ExitCode(value);
        } catch (IOException e) {
            throw new Exception("unable to run " + NativeCommand.join(command) + ": " + e.getMessage());
        }
    }

    /** What the last pkgadd wrote. */
    public String getOutput() {
        return output;
    }

    /** pkgadd's exit value with its meaning. */
    public static class ExitCode {
        public final int value;

        public ExitCode(int value) {
            this.value = value;
        }

        public String toString() {
            switch (value) {
                case 0:
                    return "successful completion";
                case 1:
                    return "fatal error";
                case 2:
                    return "warning";
                case 3:
                    return "interruption";
                case 4:
                    return "administration";
                case 5:
                    return "administration; interaction is required";
                case 10:
                    return "reboot after installation of all packages";
                case 20:
                    return "reboot after installation of this package";
                default:
                    return "exit value " + value;
            }
        }
    }

    /** pkgadd could not be run. */
    public static class Exception extends java.lang.Exception {
        public Exception(String message) {
            super(message);
        }
    }
}
