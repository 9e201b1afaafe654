package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes properties files in the encoding Properties.load reads (ISO-8859-1); characters outside
 * it are written as \\uXXXX escapes by the caller (PlatformHelper.escapePropertyValue).
 */
public class ZeroGl {
    private static final ZeroGl instance = new ZeroGl();

    public static ZeroGl d() {
        return instance;
    }

    public Writer a(OutputStream out) throws IOException {
        return new OutputStreamWriter(out, "ISO-8859-1");
    }
}
