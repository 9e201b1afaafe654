package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes properties files in the encoding Properties.load reads (ISO-8859-1); characters outside
 * it are written as \\uXXXX escapes by the caller (PlatformHelper.escapePropertyValue).
 */
public class PropertiesWriterFactory {
    private static final PropertiesWriterFactory instance = new PropertiesWriterFactory();

    public static PropertiesWriterFactory getInstance() {
        return instance;
    }

    public Writer createWriter(OutputStream out) throws IOException {
        return new OutputStreamWriter(out, "ISO-8859-1");
    }
}
