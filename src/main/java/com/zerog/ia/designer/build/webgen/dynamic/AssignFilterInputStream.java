package com.zerog.ia.designer.build.webgen.dynamic;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import unnamed.FilterChainException;
import unnamed.FilterLink;
import unnamed.TagFilterInputStream;

/**
 * Collects all tagged input text into a property instead of passing it on.
 */
public class AssignFilterInputStream extends TagFilterInputStream {

    private StringBuffer valueBuffer = new StringBuffer();
    private FilterLink chain;
    private String key;
    private boolean hasChain = false;
    /**
     * Input is read in chunks of up to 512 bytes, whatever length the caller asks for.
     */
    private byte chunk[] = new byte[512];

    public AssignFilterInputStream(InputStream in) {
        super(in);

        tagName = "ASS";
        tagLabel = "Ass";
    }

    /**
     * The argument is the key of the property that receives the filtered text.
     */
    public AssignFilterInputStream(InputStream in, String arg, Properties props) {
        super(in, arg, props);

        tagName = "ASS";
        tagLabel = "Ass";
        key = arg;
    }

    // Keeps the chain so it can be stopped once the property has been stored
    public void finishChain(FilterLink chain) throws FilterChainException {
        this.chain = chain;
        hasChain = true;
    }

    // Called once the input yields no more data
    private void storeProperty() throws FilterChainException {
        super.properties.put(key, valueBuffer.toString());
        log("Adding new property: KEY=|" + key + "| VALUE=|" + valueBuffer.toString() + "|");

        if (next != null && notifyNext) {
            // Notify the next person in the chain to start flushing and voice
            // our requirement to read all characters.
            ((FilterLink) next).beginFlush(input);
            if (wantsAllChars) {
                // The next person wants to read all chars
                ((FilterLink) input).forwardTo(next);
            }
        }
        // Stop looking
        chain.stop();
    }

    /**
     * Returns 0 while collecting; the arguments are ignored, and each byte becomes one char, so
     * multi-byte text is split into its separate bytes.
     */
    public int read(byte[] cbuf, int off, int len) throws IOException {
        int result = input.read(chunk);
        // Stop condition of last read
        if (result == -1 || result == 0) {
            // The property is stored only if finishChain has already run, because storeProperty
            // calls chain.stop().
            if (hasChain)
                storeProperty();
            return result;
        }

        // Build up value of property to set
        for (int i = 0; i < result; i++) {
            valueBuffer.append((char) chunk[i]);
        }

        // The input becomes the property value and is not passed on
        return 0;
    }

}
