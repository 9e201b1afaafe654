package unnamed;

import java.io.InputStream;
import java.util.Properties;

/**
 * StreamLink under the names WebGenInputStream uses: a tag's filter is pushed onto a link (the link
 * reads from the filter, which reads from what the link read before) and popped at the closing tag.
 */
public abstract class StackedInputStream extends FilterLink {
    protected StackedInputStream(InputStream in, Properties properties) {
        super(in, properties);
    }

    /** Puts the filter, which reads from this link's input, between this link and its input. */
    public void push(InputStream filter) {
        attach(filter);
    }

    /** The stream asker met this link's closing tag: this link finishes and asker goes on. */
    public void pop(StreamLink asker) throws FilterStreamException {
        try {
            finishWith(asker);
        } catch (FilterStreamException e) {
            throw e;
        } catch (StreamLinkException e) {
            FilterStreamException failed = new FilterStreamException(e.getMessage());
            failed.initCause(e);
            throw failed;
        }
    }
}
