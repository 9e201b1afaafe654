/*
 * Base class for HTML filter streams that holds a Properties set and a debug flag. The flag is on
 * only when the system property zg.html.debug is "true", and debugPrint writes to standard error
 * only then.
 */
package unnamed;

import java.io.InputStream;
import java.util.Properties;

public abstract class HtmlFilter extends ChainedFilterStream {

    public Properties properties;
    public boolean debug = false;

    public HtmlFilter(InputStream in, String mutant, Properties p) {
        super(in);
        if ("true".equals(System.getProperties().getProperty("zg.html.debug"))) {
            debug = true;
        }
        properties = p;
    }

    public HtmlFilter(InputStream in) {
        this(in, null, null);
    }

    public void debugPrint(String x) {
        if (debug) {
            System.err.println(x);
        }
    }
}
