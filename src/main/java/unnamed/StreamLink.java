package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * One link of the chain of streams that makes the web-install page from its template: a stream
 * that reads from the stream below it and is read by the next link. WebGenInputStream reads the
 * template; where the template opens a tag, it puts the tag's filter between itself and the rest of
 * the template; at the tag's closing, the filter finishes and its next link reads from the filter's
 * input again ({@link #finishWith}).
 * <p>
 * Callers written apart name the same parts differently: the stream below is {@code source}
 * (WebGenInputStream), {@code input} (the tag filters) and {@code inner} (DirectReadStream); the
 * next link is {@code next} or {@code peer}; "has a next link" is {@code linked},
 * {@code notifyNext} or {@code active}; "the input goes on feeding the next link once this one is
 * done" is {@code wantsAllChars} or {@code linkBack}. This class sets each group together.
 * <p>
 * A read that returns 0 gives nothing this time (a filter skipping text or a tag being parsed);
 * only -1 ends the stream.
 */
public abstract class StreamLink extends InputStream {
    /** The values a page's tags substitute, test and assign; shared by all links of a page. */
    protected Properties properties;
    /** The stream this link reads from. */
    protected InputStream source;
    protected InputStream input;
    protected InputStream inner;
    /** The link that reads from this one, if any. */
    protected InputStream next;
    protected InputStream peer;
    /** Whether this link has a next link to hand on to when it is done. */
    protected boolean linked;
    protected boolean notifyNext;
    protected boolean active;
    /**
     * Whether, once this link is done, the stream it read from feeds the next link directly, so
     * that the rest of the page reaches the reader. The links of a page read every character.
     */
    protected boolean wantsAllChars = true;
    protected boolean linkBack = true;

    protected StreamLink(InputStream in, Properties properties) {
        this.properties = properties;
        attach(in);
    }

    /** Reads into the buffer; returns the bytes read, 0 for none this time, or -1 at the end. */
    public abstract int read(byte[] buffer, int offset, int length) throws IOException;

    /** One byte, 0 when the link gives nothing this time, or -1 at the end. */
    public int read() throws IOException {
        byte[] one = new byte[1];
        int count = read(one, 0, 1);
        return count <= 0 ? count : one[0] & 0xff;
    }

    public void close() throws IOException {
        if (source != null) {
            source.close();
        }
    }

    /** This link reads from the given stream from now on. */
    public void attach(InputStream in) {
        source = in;
        input = in;
        inner = in;
    }

    /** The given stream reads from this link from now on. */
    public void connect(InputStream link) {
        setNext(link);
    }

    public void setNext(InputStream link) {
        next = link;
        peer = link;
        linked = link != null;
        notifyNext = linked;
        active = linked;
    }

    /**
     * The stream cc, which reads the template below this link, met the closing tag of this link.
     * A link that is not a tag's filter has nothing to end: cc goes on.
     */
    public void finishWith(StreamLink cc) throws StreamLinkException {
        cc.complete();
    }

    /** The filter this link waited on has finished: it goes on reading. */
    public void complete() throws FilterStreamException {
        resetState();
    }

    /**
     * Brings the link back to reading normally. Only WebGenInputStream waits on a filter (it
     * overrides this); other links have no waiting state to leave.
     */
    public void resetState() throws FilterStreamException {
    }
}
