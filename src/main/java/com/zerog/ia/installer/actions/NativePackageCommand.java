package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;
import com.zerog.util.commands.NativeCommand;

import java.io.IOException;
import java.util.Vector;

/**
 * Runs a package tool for a native package action and puts the outcome into the action's status:
 * a tool that cannot be started or that exits with other than 0 is an error (97), with the tool's
 * output.
 */
class NativePackageCommand {
    /** Runs the command; its exit value, or -1 when it could not be started. */
    static int run(Vector command, IAStatus status, String caller) {
        NativeCommand runner = new NativeCommand();
        String line = NativeCommand.join(command);
        InstallNativePackageBase.logInfo(caller, "running " + line);
        try {
            int value = runner.run(command);
            InstallNativePackageBase.logInfo(caller, command.elementAt(0) + " exited with a value of " + value);
            if (value != 0 && status != null) {
                status.addStatus(line + " exited with " + value + ": " + runner.getOutput().trim(), 97);
            }
            return value;
        } catch (IOException e) {
            InstallNativePackageBase.logError(caller, e.getClass().getName() + ": " + e.getMessage());
            if (status != null) {
                status.addStatus("unable to run " + line + ": " + e.getMessage(), 97);
            }
            return -1;
        }
    }

    /** The command's output when it exits with 0, else null. */
    static String output(Vector command) {
        NativeCommand runner = new NativeCommand();
        try {
            return runner.run(command) == 0 ? runner.getOutput().trim() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
