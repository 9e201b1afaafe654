/*
 * Abstract input stream that passes each read through to its input stream, one byte per call.
 * Alongside that, it records link details for a chain of such streams: whether its input and
 * target are themselves chained streams, a link type and name, and at most one reorder request
 * naming a new target.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public abstract class ChainedFilterStream extends java.io.InputStream {

    public java.io.InputStream target;
    public  boolean targetIsFilter = false;
    //stream that read() pulls its data from
    public java.io.InputStream input;
    public boolean inputIsFilter = false;
    private boolean locked = false;
    private boolean reordered = false;
    public ChainedFilterStream reorderTarget;
    public  String linkType = "LINK";
    public  String linkName;

    public ChainedFilterStream(java.io.InputStream in) {
        this(in, "LINK");
    }

    public ChainedFilterStream(java.io.InputStream in, String linkType) {
        this.linkType = linkType;
        input = in;
        // The flag is recomputed by setInput and setTarget, so it always describes the current
        // stream.
        if (in instanceof ChainedFilterStream) {
            inputIsFilter = true;
        } else {
            inputIsFilter = false;
        }

        // linkName has no initializer, so it is null here every time and always starts as "LINK".
        if (linkName == null) {
            linkName = "LINK";
        }
    }

    public void setTarget(java.io.InputStream stream) {
        target = stream;
        if (stream instanceof ChainedFilterStream) {
            targetIsFilter = true;
        } else {
            targetIsFilter = false;
        }
    }

    public void setInput(java.io.InputStream stream) {
        input = stream;
        if (stream instanceof ChainedFilterStream) {
            inputIsFilter = true;
        } else {
            inputIsFilter = false;
        }
    }

    //Only one reorder can be requested; a second request
    //throws a ReorderException.
    public void requestReorder(ChainedFilterStream newTarget)
            throws ReorderException {
        // After the first request, any further request throws; the new target is only recorded in
        // reorderTarget, and target stays unchanged.
        if (locked || reordered) {
            throw new ReorderException("Reorder already requested");
        } else {
            reordered = true;
            reorderTarget = newTarget;
        }
    }

    //Hook for subclasses; does nothing by default.
    public void prepare() throws ReorderException {
    }

    public int read() throws java.io.IOException {
        byte[] bytes = new byte[1];
        int val = read(bytes);
        if (val == -1) {
            return val;
        }
        // Masking turns the signed byte into 0 to 255, so a byte with all bits set returns 255
        // rather than -1, which would signal end of stream.
        return bytes[0] & 0xFF;
    }

    public int read(byte[] b)
            throws java.io.IOException {
        // Reads at most one byte into b[0], whatever the array's length.
        return read(b, 0, 1);
    }

    public int read(byte[] b, int off, int len)
            throws java.io.IOException {
        int ret = 0;
        ret = input.read(b, off, len);
        return ret;
    }
}
