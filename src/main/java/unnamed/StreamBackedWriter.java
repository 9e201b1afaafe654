/*
 * Abstract Writer that passes close and flush to a wrapped OutputStream and leaves character
 * writing to subclasses; it also exposes shared static buffers and two version labels.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

public abstract class StreamBackedWriter extends Writer {
  public OutputStream wrappedStream;
  public static byte[][] bufferPool = new byte[16][];
  public static byte[] smallBuffer = new byte[16];
  public static byte[] oneByteBuffer = new byte[1];
  public static String appVersion = "undefined";
  public static String buildId = "undefined";

  public StreamBackedWriter(OutputStream stream) {
    this.wrappedStream = stream;
  }

  public void close() throws IOException {
    this.wrappedStream.close();
  }

  public void flush() throws IOException {
    this.wrappedStream.flush();
  }
}
