package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * A Bourne shell script that a subclass writes to a file in this run's temp folder and then runs.
 * In batch mode the script runs every command even when one fails; otherwise it stops at the first
 * failing command.
 */
public class ShellScript {
    protected boolean batchMode = false;
    private String scriptPath = null;

    /** The script file's path, chosen on first use as a fresh name in the temp folder. */
    public String getScriptPath() {
        if (scriptPath == null) {
            TempDirectory dir = TempDirectory.getInstance();
            File file = dir.getFile("script.sh");
            for (int i = 1; file.exists(); i++) {
                file = dir.getFile("script" + i + ".sh");
            }
            scriptPath = file.getAbsolutePath();
        }
        return scriptPath;
    }

    public String getScriptHeader() {
        return batchMode ? "#!/bin/sh\n" : "#!/bin/sh\nset -e\n";
    }

    public String getScriptFooter() {
        return "exit 0\n";
    }

    /**
     * Runs the script with /bin/sh, its output going to standard error, and waits for it. Returns
     * the exit value of the script.
     */
    public int execute() throws IOException, InterruptedException {
        ProcessBuilder builder = new ProcessBuilder(new String[]{"/bin/sh", getScriptPath()});
        builder.redirectErrorStream(true);
        Process process = builder.start();
        InputStream out = process.getInputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = out.read(buffer)) != -1) {
            System.err.write(buffer, 0, n);
        }
        out.close();
        System.err.flush();
        int exitValue = process.waitFor();
        if (exitValue != 0) {
            System.err.println("ShellScript: " + getScriptPath() + " ended with " + exitValue);
        }
        return exitValue;
    }
}
