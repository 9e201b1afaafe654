package unnamed;

import java.io.InputStream;
import java.util.Properties;

/** StreamLink under the names the page's tag filters use for it. */
public abstract class FilterLink extends StreamLink {
    protected FilterLink(InputStream in, Properties properties) {
        super(in, properties);
    }

    /** This link reads the rest from the given stream, the input of a filter that is done. */
    public void beginFlush(InputStream in) {
        attach(in);
    }

    /** This stream feeds the given link from now on. */
    public void forwardTo(InputStream link) {
        connect(link);
    }

    /** The link that met a closing tag goes on reading. */
    public void stop() throws FilterChainException {
        complete();
    }
}
