package unnamed;

import java.io.IOException;

/**
 * Thrown when a stream cannot be finished.
 */
public class StreamLinkException extends IOException {

  /**
   * Default constructor without message.
   */
  public StreamLinkException() {
    super();
  }

  /**
   * Constructs a new StreamLinkException with a message.
   *
   * @param message Error Message String.
   */
  public StreamLinkException(String message) {
    super(message);
  }
}
