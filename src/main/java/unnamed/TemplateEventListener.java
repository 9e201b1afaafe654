/*
 * Receives status and error messages from template-based project creation, with one method for
 * each.
 */
package unnamed;

import java.util.EventListener;

public interface TemplateEventListener extends EventListener {
    public void onStatus(TemplateEvent event);
    public void onError(TemplateEvent event);
}
