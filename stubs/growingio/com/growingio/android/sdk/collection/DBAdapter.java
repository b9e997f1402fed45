// Stand-in for com.growingio.android.sdk.collection.DBAdapter (GrowingIO analytics SDK, not served): the
// SQLite store of events waiting for upload.
package com.growingio.android.sdk.collection;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter {

    private static final String DB_NAME = "growing.db";
    private static final String TABLE = "events";

    private static DBAdapter sInstance;

    private final SQLiteOpenHelper mHelper;

    private DBAdapter(Context context) {
        mHelper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, "
                        + "instant INTEGER, data TEXT, created INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized void initialize(Context context) {
        if (sInstance == null && context != null) {
            sInstance = new DBAdapter(context.getApplicationContext());
        }
    }

    public static synchronized DBAdapter getsInstance() {
        return sInstance;
    }

    /**
     * Only inserting exists in this stub: nothing reads, deletes or uploads the stored rows, so
     * the table only grows, whereas the real SDK reads stored events back to upload them.
     */
    public synchronized void saveEvent(String type, boolean instant, String data) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("instant", instant ? 1 : 0);
        values.put("data", data);
        values.put("created", System.currentTimeMillis());
        mHelper.getWritableDatabase().insert(TABLE, null, values);
    }
}
