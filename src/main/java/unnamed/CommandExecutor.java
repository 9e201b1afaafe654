/*
 * Runs an external command array through Runtime.exec, first logging each argument to stderr. When
 * captureOutput is set, two OutputPumper threads copy the child's stderr and stdout to System.err
 * with ERR and OUT prefixes. When waitForCompletion is set, a ProcessWaiter thread polls until the
 * child exits, and execute joins it. execute returns true once the process has started, whatever
 * its exit code, and false if exec or the wait threw.
 */
package unnamed;

import java.io.InputStream;

public class CommandExecutor {
    private String command[] = null;
    private boolean waitForCompletion = true;
    private boolean captureOutput = false;
    private Process process = null;
    private boolean recordOutput = false;
    private String errorText = "";
    private String outputText = "";

    /**
     * Copies the array so the caller's later changes do not alter the command. flag becomes
     * waitForCompletion and flag1 becomes captureOutput.
     */
    public CommandExecutor(String[] array, boolean flag, boolean flag1) {
        command = new String[array.length];
        System.arraycopy(array, 0, command, 0, array.length);
        waitForCompletion = flag;
        captureOutput = flag1;
    }

    /**
     * Clears both text fields at the start of every call, so they reflect only the latest run.
     */
    public boolean execute() {
        boolean flag = false;
        errorText = "";
        outputText = "";
        try {
            System.err.println();
            System.err.println("ZGExecuteCommand:");
            // Each argument is printed between bars, for example "   0: |ls|", so leading or
            // trailing spaces stay visible.
            for(int i = 0; i < command.length; i++)
                System.err.println((new StringBuffer()).append("   ").append(i).append(": |").append(command[i]).append("|").toString());

            System.err.println();
            process = Runtime.getRuntime().exec(command);
            if(process != null) {
                OutputPumper outputpumper = null;
                OutputPumper outputpumper1 = null;
                if(captureOutput) {
                    outputpumper = new OutputPumper(getStderrStream(), System.err, " ERR: ", recordOutput);
                    outputpumper1 = new OutputPumper(getStdoutStream(), System.err, " OUT: ", recordOutput);
                    outputpumper.start();
                    outputpumper1.start();
                }
                // Without waitForCompletion, execute returns right after starting the process and
                // any pumpers.
                if(waitForCompletion) {
                    Thread thread = new ProcessWaiter(this, process);
                    thread.start();
                    thread.join();
                }
                flag = true;
                if(outputpumper != null)
                    errorText = outputpumper.text;
                if(outputpumper1 != null)
                    outputText = outputpumper1.text;
            } else {
                System.err.println("ZGExecuteCommand: Runtime.exec returned a null Process");
            }

            return flag;
        }catch(Exception exception) {
            System.err.println((new StringBuffer()).append("ZGExecuteCommand: error: ").append(exception).toString());
        }
        return flag;
    }

    /**
     * Returns null until execute has started a process.
     */
    public InputStream getStderrStream() {
        InputStream inputstream = null;
        if(process != null)
            inputstream = process.getErrorStream();
        return inputstream;
    }

    public InputStream getStdoutStream() {
        InputStream inputstream = null;
        if(process != null)
            inputstream = process.getInputStream();
        return inputstream;
    }
}
