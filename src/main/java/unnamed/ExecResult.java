package unnamed;

/**
 * What a command that was run left: its output and error text and its exit code, when the caller
 * waited for it. succeeded is true for exit code 0, and for a command that was only started.
 */
public class ExecResult {
    public StringBuffer stdout = new StringBuffer();
    public StringBuffer stderr = new StringBuffer();
    public int exitCode = 0;
    public boolean succeeded = true;
}
