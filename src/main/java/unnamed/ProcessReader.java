package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Runs a command and reads its standard output line by line.
 */
public class ProcessReader {
    private final Process process;
    private final BufferedReader reader;

    public ProcessReader(String command) throws IOException {
        this.process = Runtime.getRuntime().exec(command);
        final InputStream err = this.process.getErrorStream();
        Thread errDrainer = new Thread() {
            public void run() {
                byte[] buf = new byte[8192];
                try (InputStream in = err) {
                    while (in.read(buf) != -1) {
                    }
                } catch (IOException e) {
                }
            }
        };
        errDrainer.setDaemon(true);
        errDrainer.start();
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
