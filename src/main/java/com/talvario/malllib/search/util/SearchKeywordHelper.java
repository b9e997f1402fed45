/*
 * Keeps a short search-keyword history for each search type in a local SQLite table. Each row
 * holds a keyword, its type code and its last-used time in milliseconds. All callers share the one
 * instance from getInstance. saveKey checks whether the keyword is stored, drops the oldest row of
 * that type when five are stored and the keyword is new, then updates or inserts. getKeys returns
 * a type's rows newest first, updateKey moves a tapped keyword to the front, and clear empties one
 * type; every statement is built as text with keywords quoted through escape.
 */
package com.talvario.malllib.search.util;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.talvario.malllib.search.model.entity.SearchKeyItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Search  KeyWord  Helper
 */
@NBSInstrumented
public class SearchKeywordHelper extends SQLiteOpenHelper implements Searchable<SearchKeyItem> {
    /**
     * The limit counts rows per key_type, not for the whole table: type 0 and type 2 may each hold
     * five rows.
     */
    private static final int MAX_KEYWORDS_COUNT = 5;//最多保留５条

    private static final String TABLE_NAME = "search_keys"; // 表名
    /**
     * datetime is declared Date, but every write stores Date.getTime() milliseconds, so ordering
     * by it compares numbers. id is filled by SQLite because inserts leave it out.
     */
    private static final String SQL_STATEMENT = "CREATE TABLE [" + TABLE_NAME + "] (\n"
            + "  [id] INTEGER PRIMARY KEY, \n" + "  [key] TEXT, \n"
            + "  [key_type] INTEGER, \n" + "  [datetime] Date);";
    /**
     * Run only from onUpgrade, just before the table is created again.
     */
    private static final String SQL_DELETE_STATEMENT = "drop table [" + TABLE_NAME + "];";
    private static final String DATABASE_NAME = "mall_search.db";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops every stored keyword.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * Created on the first getInstance call and then reused, so the Context of that first call is
     * the one the helper keeps.
     */
    private static SearchKeywordHelper sSearchKeywordHelper = null;

    /**
     * search key_type
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SearchType {
    }

    /**
     * Mall 普通搜索
     */
    public static final int SEARCH_TYPE_COMMON_SEARCH = 0;
    /**
     * 推荐产品搜索
     */
    public static final int SEARCH_TYPE_RECOMMEND_PRODUCT_SEARCH = 1;
    /**
     * 我的推荐列表的搜索
     */
    public static final int SEARCH_TYPE_MYRECOMMEND_SEARCH = 2;
    /**
     * Like the other type codes, this value is written to key_type, so it keeps its own history of
     * up to five keywords.
     */
    public static final int SEARCH_TYPE_PHOTOTYPE_SEARCH = 3;
    /**
     * 我的推荐品牌列表搜索
     */
    public static final int SEARCH_TYPE_RECOMMEND_BRAND_SEARCH = 4;
    /**
     * 联名家居搜索
     */
    public static final int SEARCH_TYPE_COBRAND_SEARCH = 5;

    /**
     * synchronized so that two threads making the first call at the same time cannot build two
     * helpers over the same file.
     */
    public static synchronized SearchKeywordHelper getInstance(Context context) {
        if (sSearchKeywordHelper == null) {
            sSearchKeywordHelper = new SearchKeywordHelper(context);
        }

        return sSearchKeywordHelper;
    }


    private SearchKeywordHelper(Context context) {
        // getDatabasePath gives the full path inside the app's database directory; the null
        // factory means default cursors.
        super(context, context.getDatabasePath(DATABASE_NAME).getAbsolutePath(), null, DATABASE_VERSION);
    }

    /**
     * 将关键字转为带引号的 SQL 字符串字面量
     */
    private static String escape(String value) {
        // sqlEscapeString wraps the text in single quotes and doubles any quote inside it, so it's
        // becomes 'it''s'. String.valueOf turns a null key into the text null before quoting.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


    /**
     * 搜索时保存关键字
     */
    @Override
    public void saveKey(String key, @SearchType int searchType) {
        // Read once so that the update or insert below uses a single timestamp.
        Date now = new Date();
        // Only the size of this list is used here.
        List<SearchKeyItem> keys = getKeys(searchType);
        // Example: with keys a to e stored for this type and new key f, the row with the smallest
        // datetime, say a, is deleted and f is inserted, leaving five rows.
        if (!findKey(key, searchType) && keys.size() >= MAX_KEYWORDS_COUNT) {
            // Only a new key makes room. With 5 rows stored, a key already among them is updated
            // below and no other row is removed.
            String keyToBeDeleted = findLastKey(searchType); // get oldest key
            // findLastKey returns an empty string only when the type has no rows, which the size
            // check above excludes.
            deleteKey(keyToBeDeleted, searchType);
        }
        // Asked again rather than reusing the earlier answer. The eviction only runs for a missing
        // key, so the answer is the same.
        if (findKey(key, searchType)) { //update the key
            // Matching both key and key_type lets a keyword saved under two types keep separate
            // times.
            String sql = String.format("update [%s] set datetime=%d where key=%s and key_type=%d", TABLE_NAME, now.getTime(), escape(key), searchType);
            SQLiteDatabase db = getWritableDatabase();
            if (db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL(db, sql);
            } else {
                db.execSQL(sql);
            }
        } else {
            // id is omitted, so SQLite assigns the next rowid.
            String sql = String.format("insert into [%s] (key, key_type, datetime) values(%s, %d, %d)", TABLE_NAME, escape(key), searchType, now.getTime());
            SQLiteDatabase db = getWritableDatabase();
            if (db instanceof SQLiteDatabase) {
                NBSSQLiteInstrumentation.execSQL(db, sql);
            } else {
                db.execSQL(sql);
            }
        }
    }

    /**
     * 点击item之后更改时间(为了更新时间到最前面)
     */
    public void updateKey(String key, @SearchType int searchType) {
        // Changes no rows when the keyword is absent; unlike saveKey it never inserts or evicts.
        Date now = new Date();
        String sql = String.format("update [%s] set datetime=%d where key=%s and key_type=%d", TABLE_NAME, now.getTime(), escape(key), searchType);
        SQLiteDatabase db = getWritableDatabase();
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /**
     * 判断是否存在该关键字
     */
    private boolean findKey(String key, @SearchType int searchType) {
        SQLiteDatabase db = getReadableDatabase();
        String sql = String.format("select key from [%s] where key=%s and key_type=%d", TABLE_NAME, escape(key), searchType);
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(sql, null);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, null);
        }
        // Any matching row counts as found; the cursor is closed before returning.
        boolean bResult = cursor.getCount() > 0;
        cursor.close();
        return bResult;
    }

    /**
     * 找数据库中最早的一个关键字
     */
    private String findLastKey(@SearchType int searchType) {
        String oldestKey = "";
        SQLiteDatabase db = getReadableDatabase();
        // Ascending order, so the single row returned is the least recently used keyword of this
        // type.
        String sql = String.format("select key from [%s] where key_type=%d order by datetime limit 1", TABLE_NAME, searchType);
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(sql, null);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, null);
        }
        if (cursor.moveToNext()) {
            // Column 0 is key; looking up its name and then its index resolves back to 0.
            oldestKey = cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0)));
        }
        cursor.close();

        return oldestKey;
    }

    /**
     * 删除一个关键字
     */
    private void deleteKey(String key, @SearchType int searchType) {
        SQLiteDatabase db = getWritableDatabase();
        String sql = String.format("delete from [%s] where key=%s and key_type=%d", TABLE_NAME, escape(key), searchType);
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /**
     * 获取按键
     */
    @Override
    public List<SearchKeyItem> getKeys(@SearchType int searchType) {
        SQLiteDatabase db = getReadableDatabase();
        // Newest first, so index 0 of the returned list is the latest keyword; a type with no rows
        // yields an empty list, not null.
        String sql = String.format("select key, datetime, key_type from [%s] where key_type=%d order by datetime desc", TABLE_NAME, searchType);
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(sql, null);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, null);
        }
        List<SearchKeyItem> list = new ArrayList<>();
        while (cursor.moveToNext()) {//这里的movetoNext  可以把数据都循环出来了；
            SearchKeyItem item = new SearchKeyItem();
            item.setKey(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0))));
            item.setTimespan(cursor.getLong(cursor.getColumnIndex(cursor.getColumnName(1))));
            item.setmSearchType(cursor.getInt(cursor.getColumnIndex(cursor.getColumnName(2))));
            list.add(item);
        }
        cursor.close();
        return list;
    }

    @Override
    public void clear(@SearchType int searchType) {
        SQLiteDatabase db = getWritableDatabase();
        // Rows of other key_type values are left untouched.
        String sql = String.format("delete from [%s] where key_type=%d", TABLE_NAME, searchType);
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /**
     * Called by SQLiteOpenHelper when the database file is first created, before any query reaches
     * the table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(SQL_STATEMENT);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, SQL_STATEMENT);
        }
    }

    /**
     * Drops and recreates the table whatever the old and new versions are, so all history is lost
     * on upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(SQL_DELETE_STATEMENT);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, SQL_DELETE_STATEMENT);
        }
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(SQL_STATEMENT);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, SQL_STATEMENT);
        }
    }
}
