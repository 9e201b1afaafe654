package unnamed;

import java.io.InputStream;

/** A link of the web-install page's chain made over its input alone (DirectReadStream). */
public abstract class LinkedStream extends StackedInputStream {
    /** The link's code and kind, for messages. */
    protected String typeCode;
    protected String typeName;

    public LinkedStream(InputStream in) {
        super(in, null);
    }
}
