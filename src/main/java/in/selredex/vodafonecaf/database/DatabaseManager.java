/*
 * Opens the app's SQLite file through one lazily built helper. The first time the file is created,
 * onCreate runs the CREATE_TABLE statements of the three table helpers in order.
 */
package in.selredex.vodafonecaf.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one database, holding the User, SimHLR and MobileHLR tables.
 */
public class DatabaseManager extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "vodafonecaf.db";
    private static final int DATABASE_VERSION = 1;

    private static DatabaseManager databaseManager;

    private DatabaseManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The method is synchronized so that concurrent first calls build one helper. Only the
     * application context is kept, so a passed activity isn't held by the static field.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        if (databaseManager == null) {
            databaseManager = new DatabaseManager(context.getApplicationContext());
        }
        return databaseManager;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(UserHelper.CREATE_TABLE);
        db.execSQL(SimHLRHelper.CREATE_TABLE);
        db.execSQL(MobileHLRHelper.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
