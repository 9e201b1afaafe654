package unnamed;

/**
 * Alert levels and button numbers shared by the standard dialogs.
 */
public interface DialogConstants {

    public static final int WARNING_ALERT = 0;
    public static final int ERROR_ALERT = 1;
    public static final int INFORMATION_ALERT = 2;
    public static final int QUERY_ALERT = 3;

    public static final int NO_BUTTON = 0;
    public static final int DEFAULT_BUTTON = 1;
    public static final int CANCEL_BUTTON = 2;
    public static final int DETAILS_BUTTON = 3;
}
