/*
 * Caches administrative districts from the server in a local SQLite table and answers hierarchy
 * lookups from it. getDistricts sends the stored cache time to BaseNetworkManager, saves the new
 * Cache-Control max-age, and, when fresh data arrives, save replaces the whole table in one
 * transaction on a Handler. Rows link to their parent through parentId, and provinces are the rows
 * with level 1. Wheel pickers call openDataBase and then pass that database to getProvince,
 * getCityByParentId and getDistrictById, which leave it open; getCodeByName, getRegion and
 * isTableExist open and close their own database.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.util.Log;

import com.evrinex.talvario.shared.components.common.entity.DistrictEntity;
import com.evrinex.talvario.shared.components.common.entity.DistrictListEntity;
import com.evrinex.talvario.shared.components.common.tools.wheel.ICityDataHelper;
import com.evrinex.talvario.shared.components.common.tools.wheel.model.CityModel;
import com.evrinex.talvario.shared.components.common.tools.wheel.model.DistrictModel;
import com.evrinex.talvario.shared.components.common.tools.wheel.model.ProvinceModel;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.network.BaseNetworkManager;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 行政区域管理
 */
@NBSInstrumented
public class DistrictsDBHelper extends SQLiteOpenHelper implements ICityDataHelper {

    /**
     * Resolved through Context.getDatabasePath by the one-argument constructor, so the file lives
     * in the app's database directory.
     */
    public static final String DISTRICT_DATABASE_NAME = "districts.db";

    /*
     * 数据库版本 version 1
     */
    private final static int DB_VERSION = 1;
    private static final String DISTRICT_TABLE_NAME = "t_districts";
    /**
     * The id column gets explicit server ids from save rather than generated ones, and parentId
     * holds the id of the parent row.
     */
    private static final String CREATE_CITY_TABLE = "CREATE TABLE [" + DISTRICT_TABLE_NAME + "] (\n" + "  [id] INTEGER PRIMARY KEY AUTOINCREMENT, \n"
            + "  [name] TEXT, \n"
            + "  [parentId] INTEGER, \n"
            + "  [shortname] TEXT, \n"
            + "  [code] TEXT, \n"
            + "  [level] INTEGER, \n"
            + "  [pinyin] TEXT, \n"
            + "  [zip] TEXT);";
    private static final String DISTRICT_CACHE_CONTROL = "Cache-Control";
    private static final String SP_DISTRICT_CACHE_TIME = "district_cache_time";


    public DistrictsDBHelper(Context context) {
        // Passes the absolute path from getDatabasePath as the name and uses no cursor factory.
        this(context, context.getDatabasePath(DISTRICT_DATABASE_NAME).getPath(), null, DB_VERSION);
    }

    public DistrictsDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Statements here and below go through NBSSQLiteInstrumentation when db is a
        // SQLiteDatabase, so the instrumentation agent can record them.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(CREATE_CITY_TABLE);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, CREATE_CITY_TABLE);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops and rebuilds the table, so every cached district is lost on a version change until
        // save fills it again.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("drop table " + DISTRICT_TABLE_NAME);
        } else {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "drop table " + DISTRICT_TABLE_NAME);
        }
        onCreate(db);
    }

    /**
     * 格式化服务器时间
     */
    private long formatServerTime(String severTime) {
        // Stays 0 when the text does not match the HTTP-date pattern.
        long timeLong = 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            format.setTimeZone(TimeZone.getDefault());
            // Parses text such as "Sun, 06 Nov 1994 08:49:37 GMT" into epoch milliseconds in US
            // English.
            timeLong = formatter.parse(severTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeLong;
    }

    /**
     * 获取服务器返回的 过期时间
     */
    private int getCacheTime(String strControl) {
        int index = 0;
        int time = 0;
        if (!StringUtils.isEmpty(strControl)) {
            index = strControl.lastIndexOf('=');
            if (-1 != index) {
                // Takes the number after the last '='. For example "max-age=3600" gives 3600, and
                // text with no '=' or a non-numeric tail gives 0.
                try {
                    time = Integer.parseInt(strControl.substring(index + 1));
                } catch (NumberFormatException e) {
                    time = 0;
                }
            }
        }
        return time;
    }

    /**
     * 从服务器获取行政区域数据
     */
    public void getDistricts() {
        // The value stored by the last successful call, which is a max-age in seconds and not a
        // timestamp.
        int lastUpdateTime = SPUtils.readInt(SP_DISTRICT_CACHE_TIME);
        BaseNetworkManager.getInstance().getDistricts(lastUpdateTime, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (null == result || null == result.getHeaders()) return; //数据为空
                // Read before the isNetworkRequest check, so the stored cache time is refreshed
                // even when the server reports no new data.
                String strControl = result.getHeaders().get(DISTRICT_CACHE_CONTROL);
                //获取服务器允许缓存时间
                SPUtils.writeInt(SP_DISTRICT_CACHE_TIME, getCacheTime(strControl));

                // Only a response that carries a body is parsed and written to the table.
                if (!result.isNetworkRequest()) return; //无需更新
                String message = result.getMessage();
                DistrictListEntity districtListEntity = GsonUtil.jsonToBean(message, DistrictListEntity.class);
                save(districtListEntity);
            }

            @Override
            public void onFailure(String message, int statusCode) {
                Log.d("", "");
            }

            @Override
            public void onNetworkError(String msg, int code) {
                Log.d("", "");
            }
        });
    }

    /**
     * 持久化保存District数据
     */
    private void save(final DistrictListEntity districts) {
        // The Handler binds to the Looper of the thread running this callback, so the database
        // write happens on that thread after the callback returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                SQLiteDatabase db = null;
                try {
                    db = getWritableDatabase();
                    // Delete and inserts share this transaction, so the old rows survive unless
                    // every insert succeeds.
                    db.beginTransaction();
                    //清空插入
                    if (!(db instanceof SQLiteDatabase)) {
                        db.execSQL("delete from " + DISTRICT_TABLE_NAME);
                    } else {
                        NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "delete from " + DISTRICT_TABLE_NAME);
                    }

                    String sql;
                    // Loops up to districts.count, not results.size(); if count is larger, get
                    // throws, the catch logs it and the transaction rolls back, and a null
                    // districts does the same.
                    for (int i = 0; i < districts.count; i++) {
                        DistrictEntity dEntity = districts.results.get(i);
                        // 文本字段以绑定参数传入
                        sql = "insert into " + DISTRICT_TABLE_NAME + " (id, name, shortname, code, parentId, level, pinyin, zip)\n" +
                                "values(" + dEntity.id + ", ?, ?, ?, " + dEntity.parentId + ", " + dEntity.levelType + ", ?, ?)";
                        // A null field is bound as SQL NULL.
                        Object[] bindArgs = new Object[]{dEntity.name, dEntity.shortName,
                                dEntity.cityCode, dEntity.pinyin, dEntity.zipcode};
                        if (!(db instanceof SQLiteDatabase)) {
                            db.execSQL(sql, bindArgs);
                        } else {
                            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql, bindArgs);
                        }
                    }

                    // Without this call endTransaction rolls back both the delete and the inserts.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != db) {
                        if (db.inTransaction()) {
                            db.endTransaction();
                        }
                        // Closing here leaves later callers to reopen the database through the
                        // helper.
                        db.close();
                    }
                }
            }
        });
    }

    /**
     * Returns true only if t_districts exists in sqlite_master and holds at least one row; a
     * missing table gives false without touching it.
     */
    private boolean isTableExist() {
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master where type='table' and name='" + DISTRICT_TABLE_NAME + "'", null);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, "SELECT COUNT(*) FROM sqlite_master where type='table' and name='" + DISTRICT_TABLE_NAME + "'", null);
        }


        boolean hasData = false;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // A count above zero means the table exists, so the second query cannot fail on a
                // missing table.
                if (cursor.getInt(0) > 0) {

                    Cursor countCursor;
                    if (!(db instanceof SQLiteDatabase)) {
                        countCursor = db.rawQuery("SELECT COUNT(*) FROM " + DISTRICT_TABLE_NAME, null);
                    } else {
                        countCursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, "SELECT COUNT(*) FROM " + DISTRICT_TABLE_NAME, null);
                    }

                    if (countCursor != null && countCursor.getCount() > 0) {
                        while (countCursor.moveToNext()) {
                            hasData = countCursor.getInt(0) > 0;
                        }
                    }
                }
            }
            cursor.close();
        }
        // Closes the database that the helper opened for this check.
        db.close();
        return hasData;
    }

    @Override
    public SQLiteDatabase openDataBase() {
        // The caller owns this database and must close it after the getProvince, getCityByParentId
        // and getDistrictById calls it is passed to.
        return getReadableDatabase();
    }

    @Override
    public List<ProvinceModel> getProvince(SQLiteDatabase db) {
        Cursor pCursor;
        if (!(db instanceof SQLiteDatabase)) {
            // Level 1 rows are the top of the hierarchy; ordering by id keeps the server's id
            // order.
            pCursor = db.rawQuery("SELECT * FROM " + DISTRICT_TABLE_NAME + " WHERE level=1 ORDER BY id", null);
        } else {
            pCursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, "SELECT * FROM " + DISTRICT_TABLE_NAME + " WHERE level=1 ORDER BY id", null);
        }

        List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
        if (pCursor != null) {
            while (pCursor.moveToNext()) {
                ProvinceModel provinceModel = new ProvinceModel();
                provinceModel.ID = pCursor.getString(pCursor.getColumnIndex("id"));
                provinceModel.NAME = pCursor.getString(pCursor.getColumnIndex("name"));
                // CODE is the row id, not the code column, so the id passed to getCityByParentId
                // later matches parentId.
                provinceModel.CODE = provinceModel.ID;
                provinceList.add(provinceModel);
            }
            pCursor.close();
        }

        return provinceList;
    }

    @Override
    public List<CityModel> getCityByParentId(SQLiteDatabase db, String pCode) {
        String sql = "SELECT * FROM " + DISTRICT_TABLE_NAME + " WHERE parentId=? ORDER BY id";
        // A null pCode becomes the text "null", which matches no integer parentId, so the list
        // comes back empty.
        String[] args = new String[]{String.valueOf(pCode)};

        Cursor pCursor;
        if (!(db instanceof SQLiteDatabase)) {
            pCursor = db.rawQuery(sql, args);
        } else {
            pCursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, args);
        }

        List<CityModel> cityList = new ArrayList<CityModel>();
        if (pCursor != null) {
            while (pCursor.moveToNext()) {
                CityModel model = new CityModel();
                model.ID = pCursor.getString(pCursor.getColumnIndex("id"));
                model.NAME = pCursor.getString(pCursor.getColumnIndex("name"));
                model.CODE = model.ID;
                cityList.add(model);
            }
            pCursor.close();
        }

        // Empty when nothing matches; the cursor is closed but db stays open for the caller.
        return cityList;
    }

    /**
     * Returns the id of the first row, by id, whose name matches exactly, or null for an empty
     * name or no match.
     */
    public String getCodeByName(String name) {
        String code = null;
        if (!StringUtils.isEmpty(name)) {
            SQLiteDatabase db = getReadableDatabase();

            String sql = "SELECT * FROM " + DISTRICT_TABLE_NAME + " WHERE name=? ORDER BY id";
            String[] args = new String[]{name};

            Cursor pCursor;
            if (!(db instanceof SQLiteDatabase)) {
                pCursor = db.rawQuery(sql, args);
            } else {
                pCursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, args);
            }

            if (pCursor != null) {
                if (pCursor.moveToNext()) {
                    code = pCursor.getString(pCursor.getColumnIndex("id"));
                }
                pCursor.close();
            }
            db.close();
        }

        return code;
    }

    @Override
    public List<DistrictModel> getDistrictById(SQLiteDatabase db, String pId) {
        // Same query as getCityByParentId: a district is any row whose parentId is the given city
        // id.
        String sql = "SELECT * FROM " + DISTRICT_TABLE_NAME + " WHERE parentId=? ORDER BY id";
        String[] args = new String[]{String.valueOf(pId)};

        Cursor pCursor;
        if (!(db instanceof SQLiteDatabase)) {
            pCursor = db.rawQuery(sql, args);
        } else {
            pCursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, args);
        }

        List<DistrictModel> districtList = new ArrayList<DistrictModel>();
        if (pCursor != null) {
            while (pCursor.moveToNext()) {
                DistrictModel model = new DistrictModel();
                model.ID = pCursor.getString(pCursor.getColumnIndex("id"));
                model.NAME = pCursor.getString(pCursor.getColumnIndex("name"));
                model.CODE = model.ID;
                districtList.add(model);
            }
            pCursor.close();
        }

        return districtList;
    }

    /**
     * Finds the first row whose name or shortname equals district, copies its id and name into
     * BaseApplication, then loads that row's parent, and returns the id or null when nothing
     * matches.
     */
    public String getRegion(String district) {
        String region = null;
        SQLiteDatabase db = getReadableDatabase();

        String sql = "SELECT * FROM " + DISTRICT_TABLE_NAME + " WHERE name=? or shortname=? ORDER BY id";
        // The same value is bound twice, once for name and once for shortname.
        String[] args = new String[]{String.valueOf(district), String.valueOf(district)};

        Cursor pCursor;
        if (!(db instanceof SQLiteDatabase)) {
            pCursor = db.rawQuery(sql, args);
        } else {
            pCursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, args);
        }

        if (pCursor != null) {
            if (pCursor.moveToNext()) {
                region = pCursor.getString(pCursor.getColumnIndex("id"));
                // region and citycode both get the matched row's id, and city gets its full name
                // rather than the short name.
                BaseApplication.region = region;
                BaseApplication.city = pCursor.getString(pCursor.getColumnIndex("name"));
                BaseApplication.citycode = BaseApplication.region;

                // For a row with parentId 5 this looks up id 5, and the province fields come from
                // that parent row.
                String pRegionSql = "SELECT * FROM " + DISTRICT_TABLE_NAME + " WHERE id=? ORDER BY id";
                String[] pRegionArgs = new String[]{String.valueOf(pCursor.getString(pCursor.getColumnIndex("parentId")))};

                Cursor pRegionCursor;
                if (!(db instanceof SQLiteDatabase)) {
                    pRegionCursor = db.rawQuery(pRegionSql, pRegionArgs);
                } else {
                    pRegionCursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, pRegionSql, pRegionArgs);
                }

                if (pRegionCursor != null) {
                    if (pRegionCursor.moveToNext()) {
                        BaseApplication.province = pRegionCursor.getString(pCursor.getColumnIndex("name"));
                        BaseApplication.privinceCode = pRegionCursor.getString(pCursor.getColumnIndex("id"));
                    }
                    pRegionCursor.close();
                }
            }
            // BaseApplication is left unchanged when no row matches.
            pCursor.close();
        }
        db.close();

        return region;
    }
}
