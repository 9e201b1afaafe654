package unnamed;

import java.io.InputStream;
import java.util.Properties;

/**
 * A stream of the web-install page's chain made with (input, tag argument, properties): the page
 * reader WebGenInputStream and the tag filters it makes by name.
 */
public abstract class BaseFilterInputStream extends StackedInputStream {
    /** The filter's id and kind, for messages. */
    protected String filterId;
    protected String filterType;

    /** arg is the tag's argument, which each filter reads for itself. */
    public BaseFilterInputStream(InputStream in, String arg, Properties properties) {
        super(in, properties);
    }
}
