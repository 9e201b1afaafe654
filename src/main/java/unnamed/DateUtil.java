package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Dates as the product registry writes them.
 */
public class DateUtil {
    /** The date and time, to the second, with its zone. */
    public static String format(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }
}
