/*
 * Reads and writes rows of the table DBHelper creates, through a lazily built singleton. init must
 * be called with a Context before the first getInstance, because the holder class reads appContext
 * when it is first loaded. Each operation takes CifNo, LoanType and FSLX from the given JSONObject
 * as the row key. It then opens the database, runs one statement and closes it, so no connection
 * is held between calls.
 */
package com.evvenia.easyhomeplugin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class DBManager {

    private DBHelper dbHelper;

    /**
     * Holds the application context rather than the caller's, so the singleton does not keep an
     * Activity alive for the life of the process.
     */
    private static Context appContext;

    public static void init(Context context) {
        DBManager.appContext = context.getApplicationContext();
    }

    private DBManager(Context context) {
        dbHelper = new DBHelper(context);
    }

    public static final DBManager getInstance() {
        return Holder.INSTANCE;
    }

    public boolean insert(JSONObject jsonObject) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // optString yields an empty string for a missing key, so absent fields still satisfy the
        // NOT NULL columns.
        contentValues.put("CifNo", jsonObject.optString("CifNo"));
        contentValues.put("LoanType", jsonObject.optString("LoanType"));
        contentValues.put("FSLX", jsonObject.optString("FSLX"));
        contentValues.put("Data", jsonObject.optString("Data"));
        // insertOrThrow raises SQLException instead of returning -1 when the key already exists,
        // so a duplicate reaches the caller as an exception rather than as false.
        long result = NBSSQLiteInstrumentation.insertOrThrow(db,DBHelper.TABLE_NAME, null, contentValues);
        db.close();
        return result != -1L;
    }

    public boolean replace(JSONObject jsonObject) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("CifNo", jsonObject.optString("CifNo"));
        contentValues.put("LoanType", jsonObject.optString("LoanType"));
        contentValues.put("FSLX", jsonObject.optString("FSLX"));
        contentValues.put("Data", jsonObject.optString("Data"));
        // SQLite REPLACE deletes any row with the same three key values and then inserts this one,
        // acting as insert-or-overwrite.
        long result = NBSSQLiteInstrumentation.replace(db,DBHelper.TABLE_NAME, null, contentValues);
        db.close();
        return result != -1L;
    }

    public String query(JSONObject jsonObject) {
        String cifNo = jsonObject.optString("CifNo");
        String loanType = jsonObject.optString("LoanType");
        String fslx = jsonObject.optString("FSLX");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] colums = {"Data"};
        String selection = "CifNo = ? and LoanType = ? and FSLX = ?";
        String[] selectionArgs = {cifNo, loanType, fslx};
        Cursor cursor = NBSSQLiteInstrumentation.query(db, DBHelper.TABLE_NAME, colums, selection, selectionArgs, null, null, null);
        // Stays empty when no row matches. The composite key allows at most one match, so only the
        // first row is read.
        String data = "";
        if (cursor != null && cursor.moveToNext()) {
            data = cursor.getString(0);
        }
        cursor.close();
        db.close();
        return data;
    }

    public boolean update(JSONObject jsonObject) {
        String cifNo = jsonObject.optString("CifNo");
        String loanType = jsonObject.optString("LoanType");
        String fslx = jsonObject.optString("FSLX");
        String data = jsonObject.optString("Data");
        ContentValues values = new ContentValues();
        // Only Data is rewritten, and the key columns only locate the row. A key with no row
        // changes nothing.
        values.put("Data", data);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereClause = "CifNo = ? and LoanType = ? and FSLX = ?";
        String[] whereArgs = {cifNo, loanType, fslx};
        long result = NBSSQLiteInstrumentation.update(db, DBHelper.TABLE_NAME, values, whereClause, whereArgs);
        db.close();
        return result != -1L;
    }

    public boolean delete(JSONObject jsonObject) {
        String cifNo = jsonObject.optString("CifNo");
        String loanType = jsonObject.optString("LoanType");
        String fslx = jsonObject.optString("FSLX");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereClause = "CifNo = ? and LoanType = ? and FSLX = ?";
        String[] whereArgs = {cifNo, loanType, fslx};
        int result = NBSSQLiteInstrumentation.delete(db, DBHelper.TABLE_NAME, whereClause, whereArgs);
        db.close();
        return result != -1;
    }

    /**
     * INSTANCE is built when getInstance first touches this class, using whatever appContext init
     * stored by then; the JVM's class loading makes this happen once.
     */
    private static class Holder {
        private static final DBManager INSTANCE = new DBManager(DBManager.appContext);
    }
}
