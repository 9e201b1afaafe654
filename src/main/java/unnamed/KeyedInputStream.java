package unnamed;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * The stream FeatureEnabler copies the designer's licence key file through; the key file's bytes
 * carry an encoding under the key given. This project has no decoder for it: this is a plain
 * pass-through stream that hands on every byte unchanged and only keeps the key.
 */
public class KeyedInputStream extends FilterInputStream {
    private final byte key;

    public KeyedInputStream(InputStream in, byte key) {
        super(in);
        this.key = key;
    }

    public byte getKey() {
        return key;
    }
}
