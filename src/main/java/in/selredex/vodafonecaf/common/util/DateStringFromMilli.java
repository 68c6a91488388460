/*
 * Formats epoch milliseconds with a formatter the caller supplies, so pattern, locale and zone all
 * come from the caller.
 */
package in.selredex.vodafonecaf.common.util;

import java.text.SimpleDateFormat;

public class DateStringFromMilli {
    public static String getDateStringFromMillis(long millis, SimpleDateFormat dateFormat) {
        return dateFormat.format(millis);
    }
}
