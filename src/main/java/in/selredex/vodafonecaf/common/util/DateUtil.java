/*
 * Formats calendar dates as day/month/year and gives how long ago an instant was, relative to now.
 */
package in.selredex.vodafonecaf.common.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtil {
    /**
     * One formatter instance is shared by every formatDate call.
     */
    private static SimpleDateFormat dateFormatter = new SimpleDateFormat(
            "dd/MM/yyyy");

    public static String formatDate(Calendar date) {
        return dateFormatter.format(date.getTime());
    }

    public static String getElapsedTime(long lastUpdated) {
        // The platform returns a CharSequence phrase such as "5 minutes ago", which this casts to
        // String.
        return (String) DateUtils.getRelativeTimeSpanString(lastUpdated);
    }
}
