/*
 * Keeps the search keyword history in a SQLite table, through one process-wide instance that
 * implements Searchable. saveKey holds the table to at most five distinct keys by evicting the
 * oldest before inserting a new one, and it refreshes the timestamp of a key already stored.
 * Timestamps are the current time in milliseconds, written into the datetime column. Each query
 * that takes a key binds it as a parameter.
 */
package com.evrinex.talvario.consumer.material.search.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evrinex.talvario.consumer.material.search.model.entity.SearchKeyItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchKeywordHelper extends SQLiteOpenHelper implements Searchable<SearchKeyItem> {
    private final static int DATABASE_VERSION = 1;
    private final static String DATABASE_NAME = "mall_search.db";

    private final static String TABLE_NAME = "search_keys";
    private  static final int MAX_KEYWORDS_COUNT =5;

    private static final String SQL_STATEMENT =
                    "CREATE TABLE [search_keys] (\n" +
                    "  [id] INTEGER PRIMARY KEY, \n" +
                    "  [key] TEXT, \n" +
                    "  [datetime] Date);";

    /**
     * Created once on first use and shared; getInstance is synchronized so that concurrent first
     * calls build only one helper.
     */
    private static SearchKeywordHelper sSearchKeywordHelper = null;

    public static synchronized SearchKeywordHelper getInstance(Context context) {
        if (sSearchKeywordHelper == null) {
            sSearchKeywordHelper = new SearchKeywordHelper(context);
        }

        return sSearchKeywordHelper;
    }
    /**
     * Passing the absolute path from getDatabasePath opens the file in the app's database
     * directory.
     */
    private SearchKeywordHelper(Context context) {
        super(context, context.getDatabasePath(DATABASE_NAME).getAbsolutePath(), null, DATABASE_VERSION);
    }

    /**
     * Worked case: with five keys stored, saving a new sixth key deletes the one with the smallest
     * datetime and then inserts the new key. Saving one of the five only updates its datetime, so
     * nothing is evicted.
     */
    @Override
    public void saveKey(String key) {
        Date datetime = new Date();
        /*Keep at most 5 historical records*/
        if(!findKey(key) && getKeys().size()>= MAX_KEYWORDS_COUNT){
          String keyOfMinTime= findLastKey();
            deleteKey(keyOfMinTime);
        }
        /*Find a record, if there is, Update time directly,If not, insert it*/
        if (findKey(key)) {
            String sqlStatement = String.format("update [%s] set datetime=%d where key=?", TABLE_NAME, datetime.getTime());
            getWritableDatabase().execSQL(sqlStatement, new Object[]{String.valueOf(key)});
        } else {
            String sqlStatement = String.format("insert into [%s] (key, datetime) values(?, %d)", TABLE_NAME, datetime.getTime());
            getWritableDatabase().execSQL(sqlStatement, new Object[]{String.valueOf(key)});
        }
    }
    /**
     * Unlike saveKey, this never inserts: for a key not in the table, the update matches no row.
     */
    public void updateKey(String key) {
        Date datetime = new Date();
            String sqlStatement = String.format("update [%s] set datetime=%d where key=?", TABLE_NAME, datetime.getTime());
            getWritableDatabase().execSQL(sqlStatement, new Object[]{String.valueOf(key)});
    }

    private boolean findKey(String key) {
        String sqlStatement = String.format("select key from [%s] where key=?", TABLE_NAME);
        Cursor cursor = getReadableDatabase().rawQuery(sqlStatement, new String[]{String.valueOf(key)});
        boolean exist = (cursor.getCount() > 0);
        cursor.close();
        return exist;
    }

    /**
     * Oldest key by ascending datetime, or an empty string when the table is empty; only the first
     * row is read.
     */
    private String findLastKey(){
        String minKey = "";
        String sqlStatement = "select key from [%s] order by datetime limit 1";
        Cursor cursor = getReadableDatabase().rawQuery(String.format(sqlStatement, TABLE_NAME), null);
        while (cursor.moveToNext()) {
            minKey = cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0)));
            break;
        }
        cursor.close();
        return minKey;
    }
    private void deleteKey(String key) {
        String sqlStatement = String.format("delete from [%s] where key=?", TABLE_NAME);
        getWritableDatabase().execSQL(sqlStatement, new Object[]{String.valueOf(key)});
    }

    /**
     * Rows come back newest first, and each row's key and datetime become one SearchKeyItem.
     */
    @Override
    public List<SearchKeyItem> getKeys() {
        String sqlStatement = "select key, datetime from [%s] order by datetime desc";
        Cursor cursor = getReadableDatabase().rawQuery(String.format(sqlStatement, TABLE_NAME), null);

        SearchKeyItem keyItem;
        List<SearchKeyItem> items = new ArrayList<>();
        while (cursor.moveToNext()) {
            keyItem = new SearchKeyItem();
            keyItem.setKey(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0))));
            keyItem.setTimespan(cursor.getLong(cursor.getColumnIndex(cursor.getColumnName(1))));
            items.add(keyItem);
        }
        cursor.close();

        return items;
    }

    @Override
    public void clear() {
        String sqlStatement = String.format("delete from [%s]", TABLE_NAME);
        getWritableDatabase().execSQL(sqlStatement);
    }

    /**
     * Runs only when the database file is first created; id is an INTEGER PRIMARY KEY, so SQLite
     * assigns it on insert.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_STATEMENT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
