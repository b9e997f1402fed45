/*
 * Wraps one SQLite database file for the cache layer: the constructor records the file name and a
 * target table, onCreate builds two tables the first time the file is opened, and the record
 * methods insert, read and delete rows in the chosen table. Each SQL call goes through the
 * instrumentation wrapper's static methods rather than straight to the database. insertRecord and
 * deleteRecord close the database when they finish, while queryAll leaves it open so the returned
 * cursor can still be read.
 */
package com.melvitix.framework.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class CacheDbHelper extends SQLiteOpenHelper {

    /**
     * onCreate creates both of these tables for every database file, whatever tableName the helper
     * was built with. Neither table has a primary key, so duplicate rows are accepted.
     */
    private static String createFileTableSql = "create table CacheTab01(FilePath text,ZipName text)";
    private static String createInfoTableSql = "create table CacheTab02(ZipName text,ZipLength text,ZipMD5 text,ZipPassword text,ZipVersion text,ZipLastAccessTime text)";

    private String dbName = "";
    private String tableName = "";
    private String createSql = "";
    private SQLiteDatabase database;//数据库

    public CacheDbHelper(Context context, String databasename, String tableName, String createSql) {
        // The schema version is fixed at 1, so onCreate runs only when the database file has no
        // stored version yet.
        super(context, databasename, null, 1);
        this.dbName = databasename;
        this.tableName = tableName;
        this.createSql = createSql;
    }



    //创建数据表
    @Override
    public void onCreate(SQLiteDatabase db) {
        this.database = db;

        //Instrumented
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, createFileTableSql);
        } else {
            db.execSQL(createFileTableSql);
        }

        //Instrumented
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, createInfoTableSql);
        } else {
            db.execSQL(createInfoTableSql);
        }

    }

    //插入数据
    public void insertRecord(ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();//得到操作数据库的SQLiteDatabase对象
        //Instrumented
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.insert((SQLiteDatabase) db,tableName, null, values);
        } else {
            db.insert(tableName, null, values);
        }
        //关闭数据库
        db.close();
    }

    //查询
    public Cursor queryAll() {
        SQLiteDatabase db = getWritableDatabase();//得到操作数据库的SQLiteDatabase对象

        //Instrumented
        Cursor cursor;
        if (db instanceof SQLiteDatabase) {
            cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db,tableName, null, null, null, null, null, null);
        } else {
            cursor = db.query(tableName, null, null, null, null, null, null);
        }
        return cursor;
    }

    /**
     * Deletes every row where the column named by field equals id. The column name is concatenated
     * into the where clause, and only id is bound as an argument. The connection is fetched lazily
     * into the shared database field and closed afterwards.
     */
    public void deleteRecord(String field, String id) {
        if (null == database) {
            database = getWritableDatabase();//得到操作数据库的SQLiteDatabase对象
        }
        //Instrumented
        if (database instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.delete((SQLiteDatabase) database,tableName, field + "=?", new String[]{id});
        } else {
            database.delete(tableName, field + "=?", new String[]{id});
        }
        database.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
