/*
 * An IOException subtype with no added state, built with or without a message.
 */
package unnamed;

import java.io.IOException;

public class InstallerIOException extends IOException
{
  public InstallerIOException()
  {
  }

  public InstallerIOException(String message) {
    super(message);
  }
}
