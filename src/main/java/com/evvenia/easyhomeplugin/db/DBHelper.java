/*
 * Defines the app's SQLite file and creates its one table on first use. Rows are keyed by CifNo,
 * LoanType and FSLX together, so each combination holds one Data string.
 */
package com.evvenia.easyhomeplugin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "easy_home_plugin.db";

    public static final int DATABASE_VERSION = 1;

    /**
     * The composite primary key rejects a second row with the same three values. Naming TABLE_NAME
     * before its declaration compiles because both are constant strings.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + DBHelper.TABLE_NAME + "(\n" +
            "  CifNo varchar NOT NULL,\n" +
            "  LoanType varchar NOT NULL,\n" +
            "  FSLX varchar NOT NULL,\n" +
            "  Data varchar NOT NULL,\n" +
            "  PRIMARY KEY(CifNo, LoanType, FSLX)\n" +
            ");";

    public static final String TABLE_NAME = "table_local_data";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        NBSSQLiteInstrumentation.execSQL(db, SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs once per version step, e.g. 1 to 3 visits 1 then 2. With no cases, the schema stays
        // as created.
        for (int version = oldVersion; version < newVersion; version++) {
            switch (version) {
                default: break;
            }
        }
    }
}
