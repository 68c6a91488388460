/*
 * Stores mobile-number-to-HLR mappings in the MobileHLR table of the DatabaseManager database and
 * looks them up. A lazily created singleton keeps one writable handle, opened in its constructor.
 * Inserts replace rows by HLR id, and lookups match the MSISDN exactly.
 */
package in.selredex.vodafonecaf.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.selredex.vodafonecaf.new_request.model.MobileHlrModel;

import java.util.ArrayList;

public class MobileHLRHelper {

    public static final String TABLE_NAME = "MobileHLR";
    private static final String KEY_HLR_ID = "HLRId";
    private static final String KEY_HLR = "HLR";
    private static final String KEY_MSISDN = "MSISDN";

    public static final String CREATE_TABLE = "CREATE TABLE "
            + TABLE_NAME + "(" + KEY_HLR_ID + " INTEGER PRIMARY KEY," + KEY_HLR + " TEXT,"
            + KEY_MSISDN + " TEXT" + ")";

    private static MobileHLRHelper mobileHLRHelper;
    private DatabaseManager databaseManager;
    SQLiteDatabase database;

    private MobileHLRHelper(Context context) {
        databaseManager = DatabaseManager.getInstance(context);
        database = databaseManager.getWritableDatabase();
    }

    /**
     * The first caller's context opens the database. Later contexts are ignored.
     */
    public static MobileHLRHelper getInstance(Context context) {
        if (mobileHLRHelper == null) {
            mobileHLRHelper = new MobileHLRHelper(context);
        }
        return mobileHLRHelper;
    }


    /**
     * A null list throws NullPointerException. Each model goes through its own replace, so a row
     * whose HLRId already exists is overwritten rather than duplicated.
     */
    public void insertMobileHLRList(ArrayList<MobileHlrModel> result) {
        for (MobileHlrModel mobileHlrModel : result) {
            ContentValues values = new ContentValues();
            values.put(KEY_HLR_ID, mobileHlrModel.getHlrId());
            values.put(KEY_MSISDN, mobileHlrModel.getMsisdn());
            values.put(KEY_HLR, mobileHlrModel.getHlr());
            database.replace(TABLE_NAME, null, values);
        }
    }

    /**
     * Returns the HLR of the first row whose MSISDN equals the argument exactly.
     */
    public String getMobileHlrByMSISDN(String msisdn) {
        Cursor cursor = database.query(TABLE_NAME,
                new String[]{KEY_HLR},
                KEY_MSISDN + "=?",
                new String[]{msisdn},
                null,
                null,
                null,
                null);
        // The empty string is returned when no row matches.
        String hlr = "";
        if (cursor.moveToFirst()) {
            hlr = cursor.getString(cursor.getColumnIndex(KEY_HLR));
        }
        cursor.close();
        return hlr;
    }
}
