/*
 * Persists the signed-in user's session in the User table. Each column value is encrypted with
 * AESCrypt under the key from DataHolder and decrypted on read. insertUser replaces rows keyed by
 * the encrypted user id, and getUser reads only the first row. isSessionExpired builds on getUser
 * to check the stored session against a mobile number and the clock. DataHolder must hold the same
 * key when reading as when writing, or decryption throws and the model's fields stay unset.
 */
package in.selredex.vodafonecaf.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.scottyab.aescrypt.AESCrypt;

import in.selredex.vodafonecaf.account.model.UserModel;
import in.selredex.vodafonecaf.common.util.DataHolder;

public class UserHelper {

    public static final String TABLE_NAME = "User";
    private static final String KEY_USER_ID = "UserId";
    private static final String KEY_SESSION_ID = "SessionId";
    private static final String KEY_TOKEN = "Token";
    private static final String KEY_MOBILE_NUMBER = "MobileNumber";
    private static final String KEY_SESSION_END_TIME = "SessionEndTime";

    public static final String CREATE_TABLE = "CREATE TABLE "
            + TABLE_NAME + "(" + KEY_USER_ID + " TEXT PRIMARY KEY," + KEY_SESSION_ID
            + " TEXT," + KEY_TOKEN + " TEXT," + KEY_MOBILE_NUMBER + " TEXT, " + KEY_SESSION_END_TIME + " TEXT" + ")";

    private static UserHelper userHelper;
    private DatabaseManager databaseManager;
    private SQLiteDatabase database;

    private UserHelper(Context context) {
        databaseManager = DatabaseManager.getInstance(context);
        database = databaseManager.getWritableDatabase();
    }

    /**
     * The first caller's context opens the database.
     */
    public static UserHelper getInstance(Context context) {
        if (userHelper == null) {
            userHelper = new UserHelper(context);
        }
        return userHelper;
    }

    /**
     * Any encryption failure is caught and printed, and nothing is written for that call.
     */
    public void insertUser(UserModel userModel) {
        ContentValues values = new ContentValues();
        try {
            values.put(KEY_USER_ID, AESCrypt.encrypt(DataHolder.getKey(), userModel.getUserId()));
            values.put(KEY_SESSION_ID, AESCrypt.encrypt(DataHolder.getKey(), userModel.getSessionId()));
            values.put(KEY_TOKEN, AESCrypt.encrypt(DataHolder.getKey(), userModel.getToken()));
            values.put(KEY_MOBILE_NUMBER, AESCrypt.encrypt(DataHolder.getKey(), userModel.getMobileNumber()));
            values.put(KEY_MOBILE_NUMBER, AESCrypt.encrypt(DataHolder.getKey(), userModel.getMobileNumber()));
            // The end time is turned into text by string concatenation, such as 1700000000000
            // becoming "1700000000000", then encrypted. getUser parses it back with
            // Long.parseLong.
            values.put(KEY_SESSION_END_TIME, AESCrypt.encrypt(DataHolder.getKey(), userModel.getSessionEndTime() + ""));
            database.replace(TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UserModel getUser() {
        // All rows and columns are queried, but only the first row is read.
        Cursor cursor = database
                .query(TABLE_NAME, null, null, null, null, null, null);
        // A non-null model comes back even when the table is empty. Its fields keep their
        // defaults.
        UserModel user = new UserModel();
        if (cursor.moveToFirst()) {
            try {
                // The fields are decrypted in order. If one step throws, the catch leaves every
                // later field unset, and sessionEndTime is set last.
                user.setSessionId(AESCrypt.decrypt(DataHolder.getKey(), cursor.getString(cursor
                        .getColumnIndex(KEY_SESSION_ID))));
                user.setToken(AESCrypt.decrypt(DataHolder.getKey(), cursor.getString(cursor
                        .getColumnIndex(KEY_TOKEN))));
                user.setFirstTimeLogin(AESCrypt.decrypt(DataHolder.getKey(), cursor.getString(cursor
                        .getColumnIndex(KEY_SESSION_ID))));
                user.setUserId(AESCrypt.decrypt(DataHolder.getKey(), cursor.getString(cursor
                        .getColumnIndex(KEY_USER_ID))));
                user.setMobileNumber(AESCrypt.decrypt(DataHolder.getKey(), cursor.getString(cursor
                        .getColumnIndex(KEY_MOBILE_NUMBER))));
                user.setSessionEndTime(Long.parseLong(AESCrypt.decrypt(DataHolder.getKey(), cursor.getString(cursor
                        .getColumnIndex(KEY_SESSION_END_TIME)))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return user;
    }

    /**
     * Removes every row, so getUser afterwards returns a model with default fields.
     */
    public void deleteAllUser() {
        database.delete(TABLE_NAME, null, null);
    }

    /**
     * A session counts as expired when there is no user id, when the stored number differs from
     * newNo, or when the end time is before now. The || checks stop at the first true case, so the
     * mobile number is compared only when a user id is present.
     */
    public boolean isSessionExpired(String newNo) {
        Log.d("session", "expired");
        UserModel userVo = getUser();
        return TextUtils.isEmpty(userVo.getUserId()) || !userVo.getMobileNumber().equals(newNo) || userVo.getSessionEndTime() < System.currentTimeMillis();
    }
}
