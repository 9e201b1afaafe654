/*
 * Starts one program and either lets it run on with its output sent to the null device, or copies
 * its output and error into this VM's streams on two daemon threads. Set the public fields before
 * calling run; exitCode is written only when waitForExit is true and the run is not detached.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * Runs one program with arguments. Its output goes to this VM's output and error, unless it is
 * detached: then its output is dropped, so that it can go on writing after this VM has ended.
 */
public class ProcessRunner {
    public String program;
    public String[] arguments = new String[0];
    public File workingDir;
    public boolean waitForExit = true;
    public boolean detach = false;
    /** Set after a run that waited. */
    public int exitCode = 0;

    public ProcessRunner(String program) {
        this.program = program;
    }

    public void run() throws IOException {
        // A null arguments array counts as empty; program "ls" with arguments {"-l"} gives the
        // command {"ls", "-l"}.
        String[] command = new String[1 + (arguments == null ? 0 : arguments.length)];
        command[0] = program;
        for (int i = 1; i < command.length; i++) {
            command[i] = arguments[i - 1];
        }
        ProcessBuilder pb = new ProcessBuilder(command);
        if (workingDir != null) {
            pb.directory(workingDir);
        }
        if (detach) {
            File nowhere = new File(PlatformUtil.isWindows ? "NUL" : "/dev/null");
            pb.redirectOutput(ProcessBuilder.Redirect.appendTo(nowhere));
            pb.redirectError(ProcessBuilder.Redirect.appendTo(nowhere));
        }
        Process p = pb.start();
        if (detach) {
            // The child's input is closed so that a child reading it sees end of input at once.
            p.getOutputStream().close();
            return;
        }
        Thread out = pump(p.getInputStream(), System.out);
        Thread err = pump(p.getErrorStream(), System.err);
        if (waitForExit) {
            try {
                exitCode = p.waitFor();
                // Joining after waitFor makes sure all copied output has been written before run
                // returns.
                out.join();
                err.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; exitCode then keeps its earlier value.
                Thread.currentThread().interrupt();
            }
        }
    }

    private static Thread pump(final InputStream in, final PrintStream to) {
        Thread t = new Thread() {
            public void run() {
                byte[] buf = new byte[4096];
                int n;
                try {
                    while ((n = in.read(buf)) != -1) {
                        to.write(buf, 0, n);
                    }
                    to.flush();
                    in.close();
                } catch (IOException e) {
                }
            }
        };
        // Daemon threads let this VM exit while a run that does not wait is still copying output.
        t.setDaemon(true);
        t.start();
        return t;
    }
}
