package unnamed;

import java.io.InputStream;
import java.util.Properties;

/**
 * Base of the filters that the web-install page's tags name
 * (com.zerog.ia.designer.build.webgen.dynamic): each reads the text between its tag and the
 * closing tag from {@code input} and gives the next link what the tag makes of it.
 */
public abstract class TagFilterInputStream extends BaseFilterInputStream {
    /** The tag's name and label, for messages. */
    protected String tagName;
    protected String tagLabel;

    public TagFilterInputStream(InputStream in) {
        this(in, "", new Properties());
    }

    public TagFilterInputStream(InputStream in, String arg, Properties properties) {
        super(in, arg, properties);
    }

    /**
     * The closing tag was met by chain, the stream reading the template: the filter hands its
     * next link back its input and lets chain go on.
     */
    public abstract void finishChain(FilterLink chain) throws FilterChainException;

    public void finishWith(StreamLink cc) throws StreamLinkException {
        finishChain((FilterLink) cc);
    }

    /** A diagnostic message of this filter (written in debug mode). */
    protected void log(String message) {
        DebugLog.log("web page " + tagLabel + ": " + message);
    }
}
