/*
 * An event object carrying an integer code alongside its source.
 */
package unnamed;

import java.util.EventObject;

public class CodeEvent extends EventObject {
  public int eventCode;

  public CodeEvent(Object source, int eventCode) {
    super(source);
    this.eventCode = eventCode;
  }
}
