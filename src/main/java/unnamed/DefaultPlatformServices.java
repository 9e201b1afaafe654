package unnamed;

import com.zerog.ia.platform.PlatformServices;

import java.io.File;
import java.io.IOException;

/** The platform services through plain Java: java.io.tmpdir and ProcessRunner. */
public class DefaultPlatformServices implements PlatformServices {
    public String getTemporaryDirectoryPath() {
        return System.getProperty("java.io.tmpdir");
    }

    public int startProcess(File program, String[] arguments, String workingDir, boolean waitForExit)
            throws IOException {
        ProcessRunner runner = new ProcessRunner(program.getAbsolutePath());
        runner.arguments = arguments;
        runner.workingDir = workingDir == null ? null : new File(workingDir);
        runner.waitForExit = waitForExit;
        runner.run();
        return runner.exitCode;
    }

    public boolean execCommandLine(String[] command, boolean waitForExit, String prefix, boolean echoOutput,
            boolean echoErrors) {
        return PlatformUtil.runCommand(command, waitForExit, prefix == null ? null : prefix + ": ", echoOutput,
                echoErrors) == 0;
    }
}
