/*
 * Holds one process-wide SQLite helper and a reference-counted writable connection that the table
 * handlers share. initializeInstance must run with a Context before getInstance is called, or
 * getInstance throws. Table schemas come from getTables as maps of a name and a column definition.
 * The helper's onCreate builds these tables, and onUpgrade drops and rebuilds them, so a version
 * change discards stored rows. Callers pair each openDatabase with one closeDatabase: the first
 * open fetches the connection and the matching last close closes it.
 */
package com.evrinex.talvario.shared.components.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * DataBase Manager.
 */
public class SHDBManager {
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "talvario_enterprise.db";
    private static final String COLUMNS = "columns";
    private static final String TABLE_NAME = "table_name";

    private static SQLiteOpenHelper mDatabaseHelper;
    /**
     * Counts openDatabase calls not yet matched by closeDatabase; for example open, open, close
     * leaves 1, and the connection stays open.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();
    private SQLiteDatabase mDatabase;

    private static SHDBManager instance;//Singleton

    /**
     * Calls after the first do nothing, so the helper keeps the Context passed first.
     */
    public static synchronized void initializeInstance(Context context) {
        if (instance == null) {
            instance = new SHDBManager();
            // The callbacks go through instance, which is set just above, so onCreate and
            // onUpgrade always see the same table list.
            mDatabaseHelper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

                @Override
                public void onCreate(SQLiteDatabase db) {
                    instance.onCreateTables(db, instance.getTables());
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    instance.onUpgradeTables(db, oldVersion, newVersion, instance.getTables());
                }
            };
        }
    }

    public static synchronized SHDBManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(SHDBManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    /**
     * create tables
     */
    public void onCreateTables(SQLiteDatabase db, ArrayList<HashMap> tables) {
        for (HashMap map:tables) {
            // A map missing either key is skipped, and no table is created for it.
            if (map.containsKey(TABLE_NAME) && map.containsKey(COLUMNS)) {
                String sqlCreate = "CREATE TABLE IF NOT EXISTS "+map.get(TABLE_NAME)+" ("+
                        map.get(COLUMNS)+")";
                db.execSQL(sqlCreate);
            }
        }
    }

    /**
     * update tables
     */
    public void onUpgradeTables(SQLiteDatabase db, int oldVersion, int newVersion, ArrayList<HashMap> tables) {
        for (HashMap map:tables) {
            if (map.containsKey(TABLE_NAME)) {
                String updateSql = "DROP TABLE IF EXISTS "+map.get(TABLE_NAME);
                db.execSQL(updateSql);
            }
        }
        // Recreating after dropping makes the schema match SHDBTables again after any version
        // change.
        onCreateTables(db, tables);
    }

    /**
     * getReadableDatabase
     */
    public SQLiteDatabase getReadableDatabase() {
        // This connection bypasses mOpenCounter, so openDatabase and closeDatabase do not track
        // it.
        return mDatabaseHelper.getReadableDatabase();
    }

    /**
     * openDatabase
     */
    public synchronized SQLiteDatabase openDatabase() {
        // Only the step from 0 to 1 fetches a connection; later opens return the same mDatabase.
        if(mOpenCounter.incrementAndGet() == 1) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    /**
     * closeDatabase
     */
    public synchronized void closeDatabase() {
        // The connection closes only when the count returns to 0, so a handler that finishes early
        // does not close it under another that is still using it.
        if(mOpenCounter.decrementAndGet() == 0) {
            mDatabase.close();
        }
    }

    /**
     * get table list
     */
    private ArrayList<HashMap> getTables() {
        // Each map pairs TABLE_NAME with the column SQL that onCreateTables places inside CREATE
        // TABLE name (...).
        ArrayList<HashMap> tables = new ArrayList<>();
        HashMap fileTable = new HashMap();
        fileTable.put(TABLE_NAME, SHDBTables.TABLE_FILES);
        fileTable.put(COLUMNS, SHDBTables.COLUMN_FILES);
        tables.add(fileTable);

        HashMap patrolTable = new HashMap();
        patrolTable.put(TABLE_NAME, SHDBTables.TABLE_NEWRECORD);
        patrolTable.put(COLUMNS, SHDBTables.COLUMN_NEWRECORD);
        tables.add(patrolTable);
        return tables;
    }
}
