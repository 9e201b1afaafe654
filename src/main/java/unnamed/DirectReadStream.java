package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Linked stream that reads directly from the wrapped stream.
 */
public class DirectReadStream extends LinkedStream {
  // set when finishing found no active peer
  public boolean failed;

  public DirectReadStream(InputStream in) {
    super(in);
    failed = false;
    typeCode = "P";
    typeName = "Plac";
  }

  public void finishWith(StreamLink cc) throws StreamLinkException {
    if (((StreamLink) this).peer != null) {
      if (((StreamLink) this).active) {
        ((StreamLink) (((StreamLink) this).peer)).attach(inner);
        if (linkBack) {
          ((StreamLink) inner).connect(
              ((StreamLink) this).peer);
        }
      }
      else {
        failed = true;
      }
    }
    else {
      failed = true;
    }
    // Runs whether or not the link succeeded.
    cc.complete();
  }

  /**
   * Reads directly from the wrapped stream.
   */
  public int read(byte[] buffer, int offset, int length) throws IOException {
    return inner.read(buffer, offset, length);
  }

}
