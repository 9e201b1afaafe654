package com.zerog.util.commands;

import java.io.IOException;
import java.util.Vector;

/**
 * Removes an installed Solaris package with the system's pkgrm, without questions:
 * {@code pkgrm -n name}.
 */
public class pkgrm {
    private String output = "";

    /**
     * Runs pkgrm for the named package and gives its exit value (0 removed). Throws
     * pkgrm.Exception when pkgrm cannot be run.
     */
    public int remove(String packageName) throws Exception {
        Vector command = new Vector();
        command.addElement("pkgrm");
        command.addElement("-n");
        command.addElement(packageName);
        NativeCommand runner = new NativeCommand();
        try {
            int value = runner.run(command);
            output = runner.getOutput();
            return value;
        } catch (IOException e) {
            throw new Exception("unable to run " + NativeCommand.join(command) + ": " + e.getMessage());
        }
    }

    /** What the last pkgrm wrote. */
    public String getOutput() {
        return output;
    }

    /** pkgrm could not be run. */
    public static class Exception extends java.lang.Exception {
        public Exception(String message) {
            super(message);
        }
    }
}
