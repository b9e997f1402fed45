/*
 * Stores file records in the file table and looks them up, using the shared counted connection.
 * insertFiles writes a whole list in one transaction. Both public lookups route to the private
 * query, which builds a WHERE clause from whichever key is non-null and maps the first matching
 * row back to a ConstructionFile. Each method opens the connection and closes it in a finally
 * block, which keeps the manager's open count balanced.
 */
package com.evrinex.talvario.shared.components.common.database.file;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evrinex.talvario.shared.components.common.database.SHDBHandler;
import com.evrinex.talvario.shared.components.common.database.SHDBTables;
import com.evrinex.talvario.shared.components.common.entity.microbean.ConstructionFile;

import java.util.ArrayList;

/**
 * CONSTRUCTION_FILE Operation.
 */
public class SHFileDBHandler extends SHDBHandler {
    //File Columns
    private final String[] FILE_COLUMNS = new String[] {
            "id",
            "file_id",
            "localpath",
            "type",
            "public_url",
            "size"
    };


    /**
     * query by fileId
     */
    public ConstructionFile query(String fileId) {
        // A null fileId makes the private query return null without opening the database.
        return query(fileId, null);
    }

    /**
     * query by localPath
     */
    public ConstructionFile queryByLoacalPath(String localPath) {
        return query(null, localPath);
    }

    /**
     * insert
     */
    public void insertFiles(ArrayList<ConstructionFile> fileList) {

        // Opening before the transaction and closing in finally keeps the open count balanced even
        // when an insert throws.
        SQLiteDatabase database = dbManager.openDatabase();
        // The whole list shares one transaction: if any row fails, insertOrThrow throws,
        // setTransactionSuccessful is skipped, and endTransaction rolls back every row of the
        // list.
        database.beginTransaction();
        try {
            for (ConstructionFile file : fileList) {
                ContentValues values = new ContentValues();
                // id is not put, so SQLite assigns it.
                values.put("file_id", file.getFileId());
                values.put("localpath", file.getLocalPath());
                values.put("type", file.getType());
                values.put("public_url", file.getPublicUrl());
                values.put("size", Double.valueOf(file.getSize()));
                database.insertOrThrow(SHDBTables.TABLE_FILES, null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();

            if (database != null) {
                dbManager.closeDatabase();
            }
        }
    }

    /**
     * query
     */
    private ConstructionFile query(String fileId, String localPath) {
        // When both keys are null, the method returns before opening, so there is nothing to
        // close.
        if (fileId == null && localPath == null) {
            return null;
        }
        SQLiteDatabase database = dbManager.openDatabase();
        Cursor cursor = null;
        String selection = null;
        String[] selectionArgs = null;
        if (fileId != null && localPath == null) {
            selection = " file_id = ?";
            selectionArgs = new String[]{fileId};

        } else if (fileId == null && localPath != null) {
            selection = " localpath = ?";
            selectionArgs = new String[]{localPath};

        } else {
            // Reached only when both keys are given; the public lookups always pass one of them as
            // null.
            selection = " file_id = ? and localpath = ?";
            selectionArgs = new String[]{fileId, localPath};
        }

        ConstructionFile file = null;
        try {

            cursor = database.query(
                    SHDBTables.TABLE_FILES,
                    FILE_COLUMNS,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null);

            // Only the first matching row is read, and later rows with the same key are ignored;
            // with no match, file stays null.
            if (cursor.moveToFirst()) {
                String resultId = cursor.getString(cursor.getColumnIndex("file_id"));
                String resultLocalPaht = cursor.getString(cursor.getColumnIndex("localpath"));
                String resultType = cursor.getString(cursor.getColumnIndex("type"));
                String resultPublicUrl = cursor.getString(cursor.getColumnIndex("public_url"));
                double resultSize = cursor.getDouble(cursor.getColumnIndex("size"));

                file = new ConstructionFile();
                file.setFileId(resultId);
                file.setLocalPath(resultLocalPaht);
                file.setType(resultType);
                file.setPublicUrl(resultPublicUrl);
                // intValue truncates the stored REAL toward zero, so a size of 2.9 becomes 2.
                file.setSize(new Double(resultSize).intValue());
            }
        } catch (Exception e) {
            // A failure is printed, and null is returned, because file is assigned only after
            // every column has been read.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                dbManager.closeDatabase();
            }
        }
        return file;
    }
}
