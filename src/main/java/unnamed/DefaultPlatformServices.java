/*
 * Carries out the installer's platform services with plain Java: the temporary folder is the
 * java.io.tmpdir property, commands run through PlatformUtil.runCommand, and programs start
 * through ProcessRunner unless RemoveProgram handles them on Windows.
 */
package unnamed;

import com.zerog.ia.platform.PlatformServices;

import java.io.File;
import java.io.IOException;

/**
 * The platform services through plain Java: java.io.tmpdir and ProcessRunner; on Windows, remove.exe
 * goes to its stand-in (com.zerog.util.nativelib.win32.RemoveProgram).
 */
public class DefaultPlatformServices implements PlatformServices {
    public String getTemporaryDirectoryPath() {
        return System.getProperty("java.io.tmpdir");
    }

    public int startProcess(File program, String[] arguments, String workingDir, boolean waitForExit)
            throws IOException {
        // On Windows, a program that RemoveProgram.handles accepts is never started as a process;
        // its arguments go to RemoveProgram.run, whose result is returned as the exit code.
        if (PlatformUtil.isWindows && com.zerog.util.nativelib.win32.RemoveProgram.handles(program)) {
            return com.zerog.util.nativelib.win32.RemoveProgram.run(arguments);
        }
        ProcessRunner runner = new ProcessRunner(program.getAbsolutePath());
        runner.arguments = arguments;
        // A null working folder stays null, so ProcessRunner chooses the folder.
        runner.workingDir = workingDir == null ? null : new File(workingDir);
        runner.waitForExit = waitForExit;
        runner.run();
        return runner.exitCode;
    }

    public boolean execCommandLine(String[] command, boolean waitForExit, String prefix, boolean echoOutput,
            boolean echoErrors) {
        // A prefix such as "build" reaches runCommand as "build: ", and a null prefix stays null;
        // only a result of 0 counts as success.
        return PlatformUtil.runCommand(command, waitForExit, prefix == null ? null : prefix + ": ", echoOutput,
                echoErrors) == 0;
    }
}
