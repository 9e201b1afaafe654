/*
 * Blocks its own thread until a process exits by polling exitValue, which throws
 * IllegalThreadStateException while the process runs, sleeping about 50 ms between polls.
 * CommandExecutor starts it and joins it.
 */
package unnamed;

public class ProcessWaiter extends Thread {
    private Process process;
    private boolean finished;
    private final CommandExecutor owner;


    public ProcessWaiter(final CommandExecutor executeCommand, Process proc) {
        this.owner = executeCommand;
        this.process = null;
        finished = false;
        process = proc;
    }

    public void run() {
        // poll until the process has exited
        while(!finished)
            try {
                process.exitValue();
                finished = true;
            }catch(IllegalThreadStateException _ex) {
                Thread.yield();
                try {
                    Thread.sleep(50L);
                }catch(Exception _ex2) {
                }
                Thread.yield();
            }
    }
}
