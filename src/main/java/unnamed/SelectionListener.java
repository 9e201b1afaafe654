/*
 * Listener called with a selection event when a selection changes.
 */
package unnamed;

import java.util.EventListener;

public abstract interface SelectionListener extends EventListener
{
  public abstract void selectionChanged(SelectionEvent paramSelectionEvent);
}
