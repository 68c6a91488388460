/*
 * Stores SIM-number-to-HLR mappings in the SimHLR table and looks them up. A lazily created
 * singleton opens the database through DatabaseManager when it is constructed. Inserts replace
 * rows by SimHLRID, and lookups match on a SIM number prefix.
 */
package in.selredex.vodafonecaf.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.selredex.vodafonecaf.new_request.model.SimHlrModel;

import java.util.ArrayList;

public class SimHLRHelper {

    public static final String TABLE_NAME = "SimHLR";
    private static final String KEY_SIM_HLR_ID = "SimHLRID";
    private static final String KEY_HLR = "HLR";
    private static final String KEY_SIM_NUMBER = "SimNumber";

    public static final String CREATE_TABLE = "CREATE TABLE "
            + TABLE_NAME + "(" + KEY_SIM_HLR_ID + " INTEGER PRIMARY KEY," + KEY_HLR + " TEXT,"
            + KEY_SIM_NUMBER + " TEXT" + ")";

    private static SimHLRHelper simHLRHelper;
    private DatabaseManager databaseManager;
    SQLiteDatabase database;

    private SimHLRHelper(Context context) {
        databaseManager = DatabaseManager.getInstance(context);
        database = databaseManager.getWritableDatabase();
    }

    public static SimHLRHelper getInstance(Context context) {
        if (simHLRHelper == null) {
            simHLRHelper = new SimHLRHelper(context);
        }
        return simHLRHelper;
    }


    /**
     * A null list throws NullPointerException. An existing SimHLRID row is overwritten by replace.
     */
    public void insertSimHLRList(ArrayList<SimHlrModel> result) {
        for (SimHlrModel simHlrModel : result) {
            ContentValues values = new ContentValues();
            values.put(KEY_SIM_HLR_ID, simHlrModel.getSimHlrId());
            values.put(KEY_SIM_NUMBER, simHlrModel.getSimNumber());
            values.put(KEY_HLR, simHlrModel.getHlr());
            database.replace(TABLE_NAME, null, values);
        }
    }

    public String getSimHLRBySimNumber(String simNumber)
    {
        // This reassigns the shared database field, so later inserts use the handle obtained here.
        database = databaseManager.getReadableDatabase();
        // prefix match on the SIM number
        Cursor cursor = database.query(TABLE_NAME, new String[]{
                KEY_HLR
        }, KEY_SIM_NUMBER + " like ?", new String[]{simNumber + "%"}, null, null, null, null);
        String hlr = "";
        // With no match the empty string is returned. With several matches, only the first row the
        // query yields is read.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            hlr = cursor.getString(cursor.getColumnIndex(KEY_HLR));
        }
        cursor.close();
        return hlr;
    }
}
