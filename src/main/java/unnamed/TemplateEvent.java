package unnamed;

import java.util.EventObject;

/** Status or error message reported while a project is created from a template. */
public class TemplateEvent extends EventObject {
    /**
     * Listeners dispatch on these values; any other value is delivered to no one.
     */
    public static final int STATUS = 1;
    public static final int ERROR = 2;

    public final int eventType;
    public final String message;

    public TemplateEvent(Object source, int eventType, String message) {
        super(source);
        this.eventType = eventType;
        this.message = message;
    }
}
