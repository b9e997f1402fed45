/*
 * Saves, loads and deletes records keyed by project, member and record type, where one handler
 * instance fixes the type at construction. insertNewRecord flattens a map of fields and a list of
 * ConstructionFile objects into columns. It keeps one audio path and joins the image paths with
 * commas. queryNewRecord reverses this and splits the image paths back into a list. queryNewRecord
 * and clearNewRecord both match on project_id, member_id and record_type together, and every
 * method that opens the shared connection closes it in finally.
 */
package com.evrinex.talvario.shared.components.common.database.newrecord;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evrinex.talvario.shared.components.common.database.SHDBHandler;
import com.evrinex.talvario.shared.components.common.database.SHDBTables;
import com.evrinex.talvario.shared.components.common.entity.microbean.ConstructionFile;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * new_record Operation.
 */
public class SHNewRecordDBHandler extends SHDBHandler {

    private final String[] PATROL_COLUMNS = new String[] {
            "id",
            "project_id",
            "member_id",
            "record_type",
            "description",
            "audio_path",
            "image_paths"
    };

    /**
     * This type is written into each inserted row and used as a filter by query and delete; an
     * empty type makes insertNewRecord return before opening.
     */
    private String mRecordType;

    public SHNewRecordDBHandler(String recordType) {
        mRecordType = recordType;
    }

    /**
     * insert
     */
    public void insertNewRecord(HashMap map) {

        if (StringUtils.isEmpty(mRecordType)) {
            return;
        }
        SQLiteDatabase database = dbManager.openDatabase();
        database.beginTransaction();
        try {
            // An empty map still commits the empty transaction, and nothing is inserted.
            if (map.size() > 0) {
                ContentValues contentValues = new ContentValues();
                if (!map.containsKey("project_id")) {
                    // Returning here skips setTransactionSuccessful, so endTransaction rolls back,
                    // and the finally block still closes the connection.
                    return;
                }
                contentValues.put("project_id", (String)map.get("project_id"));
                if (map.containsKey("member_id")) {
                    contentValues.put("member_id", (String)map.get("member_id"));
                }

                if (map.containsKey("description")) {
                    contentValues.put("description", (String)map.get("description"));
                }

                // record_type is always written: queryNewRecord and clearNewRecord filter on it.
                contentValues.put("record_type", mRecordType);
                // Without a files key, audio_path and image_paths stay NULL in the row.
                if (map.containsKey("files")) {
                    ArrayList<ConstructionFile> files = (ArrayList<ConstructionFile>)map.get("files");
                    String audioPath = "";
                    String imagePaths = "";
                    for (ConstructionFile file:files) {
                        if (file == null) {
                            continue;
                        }
                        // When several audio files are present, only the last one's path is kept;
                        // AUDIO is compared ignoring case, while IMAGE is compared exactly.
                        if ("AUDIO".equalsIgnoreCase(file.getType())) {
                            audioPath = file.getLocalPath();
                        } else if ("IMAGE".equals(file.getType())) {
                            // Each image path is followed by a comma: a.jpg and b.jpg give
                            // "a.jpg,b.jpg,".
                            imagePaths += file.getLocalPath()+",";
                        }
                    }
                    contentValues.put("audio_path", audioPath);
                    contentValues.put("image_paths", imagePaths);
                }
                database.insertOrThrow(SHDBTables.TABLE_NEWRECORD, null, contentValues);
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            dbManager.closeDatabase();
        }
    }

    /**
     * query
     */
    public HashMap queryNewRecord(String acsMemberID, String projectId) {
        // A null projectId returns null, while a missing row returns an empty map, so callers must
        // handle both results.
        if (projectId == null) {
            return null;
        }
        SQLiteDatabase database = dbManager.openDatabase();
        Cursor cursor = null;
        String selection = null;
        String[] selectionArgs = null;
        selection = " project_id = ? and member_id = ? and record_type = ?";
        selectionArgs = new String[]{projectId, acsMemberID, mRecordType};
        HashMap map = new HashMap();
        try {

            cursor = database.query(
                    SHDBTables.TABLE_NEWRECORD,
                    PATROL_COLUMNS,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null);

            // Only the first matching row is read, even if several rows match all three keys.
            if (cursor.moveToFirst()) {
                String resultProjectId = cursor.getString(cursor.getColumnIndex("project_id"));
                String resultDescription = cursor.getString(cursor.getColumnIndex("description"));
                String resultAudio = cursor.getString(cursor.getColumnIndex("audio_path"));
                String resultImages = cursor.getString(cursor.getColumnIndex("image_paths"));
                String recordType = cursor.getString(cursor.getColumnIndex("record_type"));
                String memberID = cursor.getString(cursor.getColumnIndex("member_id"));

                // split drops trailing empty strings, so "a.jpg,b.jpg," gives two paths, while ""
                // gives one empty entry; a row saved without files has none.
                String[] datas = resultImages != null ? resultImages.split(",") : new String[0];
                ArrayList imagePaths = new ArrayList<String>();
                if (datas.length > 0) {
                    for (int i = 0; i < datas.length; i++) {
                        imagePaths.add(datas[i]);
                    }
                }

                map.put("project_id", resultProjectId);
                map.put("record_type", recordType);
                map.put("description", resultDescription);
                map.put("audio_path", resultAudio);
                // image_paths comes back as a list of strings, not as the comma-joined column
                // text.
                map.put("image_paths", imagePaths);
                map.put("member_id", memberID);
            }
        } catch (Exception e) {
            // On failure the map is returned empty, because the puts happen only after every
            // column has been read.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                dbManager.closeDatabase();
            }
        }
        return map;
    }

    /**
     * delete
     */
    public void clearNewRecord(String acsMemberID, String projectId) {
        // Deletes every row that matches all three keys, not only the first one.
        SQLiteDatabase database = dbManager.openDatabase();
        try {
            database.beginTransaction();
            database.delete(SHDBTables.TABLE_NEWRECORD,
                    "project_id = ? and member_id = ? and record_type = ?",
                    new String[]{projectId, acsMemberID, mRecordType});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // inTransaction guards endTransaction in case beginTransaction itself threw, since
            // ending a transaction that was never begun is not allowed.
            if (database.inTransaction()) {
                database.endTransaction();
            }
            if (database != null) {
                dbManager.closeDatabase();
            }
        }
    }
}
