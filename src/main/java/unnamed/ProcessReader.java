package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs a command and reads its standard output line by line.
 */
public class ProcessReader {
    private final Process process;
    private final BufferedReader reader;

    public ProcessReader(String command) throws IOException {
        this.process = Runtime.getRuntime().exec(command);
        this.process.getOutputStream().close();
        this.reader = new BufferedReader(new InputStreamReader(this.process.getInputStream()));
    }

    /**
     * The next line of output, or null once the command's output has ended.
     */
    public String readLine() throws IOException {
        String line = reader.readLine();
        if (line == null) {
            reader.close();
            try {
                process.waitFor();
            } catch (InterruptedException e) {
            }
        }
        return line;
    }
}
