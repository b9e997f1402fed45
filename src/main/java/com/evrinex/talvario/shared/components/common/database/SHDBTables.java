/*
 * Names and column SQL for the two tables; SHDBManager inserts each column string verbatim between
 * the parentheses of CREATE TABLE, so each must be a valid column list.
 */
package com.evrinex.talvario.shared.components.common.database;

/**
 * DataBase Tables.
 */
public interface SHDBTables {
    /**
     *  CONSTRUCTION_FILE
     */
    String TABLE_FILES = "sjj_file";
    /**
     * id is an INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out.
     */
    String COLUMN_FILES = "id INTEGER PRIMARY KEY, file_id TEXT, localpath TEXT, type TEXT, " +
            "public_url TEXT, size REAL";
    /**
     * new_record
     */
    String TABLE_NEWRECORD = "sjj_new_record";
    String COLUMN_NEWRECORD = "id INTEGER PRIMARY KEY, project_id TEXT, member_id TEXT, " +
            "record_type INTEGER, description TEXT, audio_path TEXT, image_paths TEXT";
}
