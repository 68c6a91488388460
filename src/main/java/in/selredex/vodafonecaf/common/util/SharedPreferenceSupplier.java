/*
 * Gives callers the app-private "Settings" preferences file, and the key name under which a mobile
 * number is kept there.
 */
package in.selredex.vodafonecaf.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceSupplier {
    public static final String MOBILE_NUMBER_KEY = "mobileNumber";

    public static SharedPreferences getSharedSetting(Context context) {
        return context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
    }
}
