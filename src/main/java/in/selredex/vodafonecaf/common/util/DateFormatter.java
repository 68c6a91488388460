/*
 * Turns epoch-millisecond values into display strings, and pads short timestamps out to
 * millisecond length. Each method builds its own SimpleDateFormat, which uses the device's default
 * locale and time zone. The methods share no state.
 */
package in.selredex.vodafonecaf.common.util;

import android.text.format.DateUtils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class DateFormatter {

    public static String getDateFromMillis(long millis) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy");
        return dateFormatter.format(millis);
    }

    public static String getDateFromMillisDdMmYy(long millis) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yy");
        return dateFormatter.format(millis);
    }

    public static String getTimeFromMillis(long millis) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("hh:mm a");
        return dateFormatter.format(millis);
    }

    public static String getTimeFromMillisDayName(long millis) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("EEEE hh:mm a");
        return dateFormatter.format(millis);
    }

    /**
     * Picks the format by whether the instant falls on the current local day. 1:05 pm today gives
     * "Today 13:05 ", with a trailing space. Other days give a form like "3 Mar 13:05".
     */
    public static String convertTimestampToDate(long millis)
    {
        Timestamp tStamp = new Timestamp(millis);
        String s = "";
        if (DateUtils.isToday(millis)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm ");
            s = "Today " + simpleDateFormat.format(tStamp);
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM HH:mm");
            s = simpleDateFormat.format(tStamp);
        }
        return s;
    }

    /**
     * Scales a timestamp with fewer than 13 digits, such as one in seconds, up to 13 digits. It
     * fills the new low digits from the current clock. A value that already has 13 or more digits
     * comes back unchanged.
     */
    public static long correctTimestamp(long timestampInMessage) {
        long correctedTimestamp = timestampInMessage;
        if (String.valueOf(timestampInMessage).length() < 13) {
            int difference = 13 - String.valueOf(timestampInMessage).length();
            String differenceValue = "1";
            for (int i = 0; i < difference; i++) {
                differenceValue = differenceValue + "0";
            }
            // Example: 1600000000 has 10 digits, so difference is 3 and the multiplier is 1000. If
            // the clock reads ...123 ms, the result is 1600000000 * 1000 + 123 = 1600000000123.
            correctedTimestamp = (timestampInMessage * Long.parseLong(differenceValue)) + (System.currentTimeMillis() % Long.parseLong(differenceValue));
        }
        return correctedTimestamp;
    }
}
