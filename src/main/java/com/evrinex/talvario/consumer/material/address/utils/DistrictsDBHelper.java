/*
 * Keeps a local SQLite copy of the region hierarchy (rows linked to their enclosing row by
 * parentId) and serves it to the wheel city picker through ICityDataHelper. getDistricts asks the
 * server for the list, sending the max-age stored from the last Cache-Control header, and when the
 * result came from the network replaces every row of t_districts inside one transaction. The
 * picker queries use a database the caller gets from openDataBase, while getCodeByName, getRegion
 * and isTableExist open and close their own. getRegion also copies the matched city and its parent
 * row into static fields of ConsumerApplication.
 */
package com.evrinex.talvario.consumer.material.address.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.util.Log;

import com.evrinex.talvario.consumer.ConsumerApplication;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.address.entity.DistrictEntity;
import com.evrinex.talvario.consumer.material.address.entity.DistrictListEntity;
import com.evrinex.talvario.shared.components.common.tools.wheel.ICityDataHelper;
import com.evrinex.talvario.shared.components.common.tools.wheel.model.CityModel;
import com.evrinex.talvario.shared.components.common.tools.wheel.model.DistrictModel;
import com.evrinex.talvario.shared.components.common.tools.wheel.model.ProvinceModel;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.SPUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DistrictsDBHelper extends SQLiteOpenHelper implements ICityDataHelper {

    /**
     * Only the file name; the one-argument constructor places it under the app's databases
     * directory as an absolute path.
     */
    public static final String DISTRICT_DATABASE_NAME = "districts.db";
    /**
     * SPUtils key for the max-age seconds taken from the last successful response, sent back as
     * the cache time on the next getDistricts call.
     */
    private final static String SP_DISTRICT_CACHE_TIME = "district_cache_time";
    /**
     * Response header whose max-age value getCacheTime extracts.
     */
    private final static String DISTRICT_CACHE_CONTROL = "Cache-Control";
    /**
     * Raising this runs onUpgrade on the next open, which drops and recreates t_districts, so the
     * table stays empty until save runs again.
     */
    private final static int DB_VERSION = 1;
    private final static String DISTRICT_TABLE_NAME = "t_districts";
    /**
     * parentId holds the id of the enclosing row, so cities point at provinces and districts at
     * cities; getProvince reads rows with level 1. The code column holds DistrictEntity.cityCode,
     * yet the picker queries use id as the code.
     */
    private static final String CREATE_CITY_TABLE = "CREATE TABLE [t_districts] (\n" +
            "  [id] INTEGER PRIMARY KEY AUTOINCREMENT, \n" +
            "  [name] TEXT, \n" +
            "  [parentId] INTEGER, \n" +
            "  [shortname] TEXT, \n" +
            "  [code] TEXT, \n" +
            "  [level] INTEGER, \n" +
            "  [pinyin] TEXT, \n" +
            "  [zip] TEXT" +
            ");";

    /**
     * Builds /data/data/<package>/databases/districts.db as a full path and uses version 1 with
     * the default cursor factory.
     */
    public DistrictsDBHelper(Context context) {
        this(context, "/data/data/" + context.getPackageName() + "/databases/" + DISTRICT_DATABASE_NAME, null, DB_VERSION);
    }

    public DistrictsDBHelper(Context context, String path, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, path, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_CITY_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every stored row and recreates the empty schema; nothing is migrated, so data
        // returns only after getDistricts saves again.
        db.execSQL("drop table " + DISTRICT_TABLE_NAME);
        onCreate(db);
    }

    /**
     * Parses a header date in the form EEE, dd MMM yyyy HH:mm:ss GMT, with English day and month
     * names, into epoch milliseconds; a string in any other form makes parse throw, and 0 is
     * returned.
     */
    private long formatServerTime(String serverTime) {
        long result = 0;
        SimpleDateFormat format_before = null;
        SimpleDateFormat format_to_Convert = null;
        Date date = null;


        try {
            format_before = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format_to_Convert = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            format_to_Convert.setTimeZone(TimeZone.getDefault());
            date = format_before.parse(serverTime);
            result = date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Takes the number after the last '=', for example "public, max-age=600" gives 600. A null or
     * empty value, or one without '=', gives 0. A non-numeric tail also gives 0.
     */
    private int getCacheTime(String cache_control_key) {
        int time = 0;

        if (!StringUtils.isEmpty(cache_control_key)) {
            // Because lastIndexOf is used, only the final assignment counts: "public, max-age=600,
            // s-maxage=60" gives 60, and "max-age=600, private" gives 0 because the tail "600,
            // private" is not numeric.
            int index = cache_control_key.lastIndexOf('=');

            if (-1 != index) {
                String result = cache_control_key.substring(index + 1);
                try {
                    time = Integer.parseInt(result);
                } catch (NumberFormatException e) {
                    time = 0;
                }
            }
        }

        return time;
    }

    /**
     * 请求地区数据, 更新缓存控制信息, 网络返回的数据写入本地数据库
     *
     * @param context 请求使用的context
     */
    public void getDistricts(final Context context) {
        // The max-age stored by the previous success is passed to the request as its cache time.
        int district_cache_time = SPUtils.readInt(SP_DISTRICT_CACHE_TIME);
        MPServerHttpManager.getInstance().getDistricts(context, district_cache_time, new IRequestCallback() {

            @Override
            public void onSuccessful(NetworkOKResult result) {

                // Without a result or headers, neither the stored cache time nor the table
                // changes.
                if (result != null && result.getHeaders() != null) {
                    String cache_control_key = result.getHeaders().get(DISTRICT_CACHE_CONTROL);
                    int cacheTime = getCacheTime(cache_control_key);
                    // Written even when it is 0, so a response lacking max-age makes the next
                    // request pass 0.
                    SPUtils.writeInt(SP_DISTRICT_CACHE_TIME, cacheTime);

                    // Only a result flagged as a network request rewrites the table; otherwise
                    // only the cache time is updated.
                    if (result.isNetworkRequest()) {
                        DistrictListEntity districtListEntity = GsonUtil.jsonToBean(result.getMessage(), DistrictListEntity.class);
                        // 处理最新返回的结果
                        save(districtListEntity);
                    }
                }
            }

            // Both failure paths only log, so the stored cache time and the table rows stay as
            // they were.
            @Override
            public void onFailure(String error, int errorCode) {
                Log.d("", "");
            }

            @Override
            public void onNetworkError(String error, int errorCode) {
                Log.d("", "");
            }
        });
    }


    /**
     * Posts the rewrite through new Handler(), which binds to the calling thread's Looper and
     * throws if that thread has none; the work then runs later on that same thread, not on a
     * background thread.
     */
    private void save(final DistrictListEntity entity) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase database = null;
                try {
                    database = getWritableDatabase();
                    // The delete and all inserts share one transaction: any exception skips
                    // setTransactionSuccessful, so endTransaction rolls back and the previous rows
                    // survive.
                    database.beginTransaction();
                    database.execSQL("delete from t_districts");

                    // Iterates up to count rather than results.size(). A count larger than the
                    // list, a null results or a null entity throws inside the try and rolls back
                    // the whole rewrite.
                    for (int i = 0; i < entity.count; i++) {
                        DistrictEntity item = entity.results.get(i);

                        String sql = "insert into t_districts (id, name, shortname, code, parentId, level, pinyin, zip)\n" +
                                "values(?, ?, ?, ?, ?, ?, ?, ?)";

                        // String.valueOf stores missing text fields as the string "null". id and
                        // parentId go in unchanged, so the server ids replace AUTOINCREMENT values
                        // and the parent links stay intact.
                        database.execSQL(sql, new Object[]{item.id, String.valueOf(item.name), String.valueOf(item.shortName),
                                String.valueOf(item.cityCode), item.parentId, item.levelType, String.valueOf(item.pinyin),
                                String.valueOf(item.zipcode)});
                    }

                    database.setTransactionSuccessful();
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    // endTransaction commits only after setTransactionSuccessful; once the shared
                    // connection is closed, the next getReadableDatabase call opens it again.
                    if (database != null) {
                        if (database.inTransaction()) {
                            database.endTransaction();
                        }
                        database.close();
                    }
                }
            }
        });
    }

    /**
     * True only when sqlite_master lists t_districts and its row count is above 0, so an existing
     * but empty table gives false; the database is closed before returning.
     */
    private boolean isTableExist() {
        boolean result = false;
        String sql = "SELECT COUNT(*) FROM sqlite_master where type='table' and name='t_districts'";

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(sql, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    sql = "SELECT COUNT(*) FROM t_districts";

                    Cursor data_cursor = db.rawQuery(sql, null);

                    if (null != data_cursor && data_cursor.getCount() > 0) {
                        while (data_cursor.moveToNext()) {
                            int data_count = data_cursor.getInt(0);
                            if (data_count > 0) {
                                result = true;
                            } else {
                                result = false;
                            }
                        }
                    }
                }
            }
            cursor.close();
        }

        db.close();
        return result;
    }

    @Override
    public SQLiteDatabase openDataBase() {
        return this.getReadableDatabase();
    }

    /**
     * 返回省
     */
    @Override
    public List<ProvinceModel> getProvince(SQLiteDatabase db) {
        // Level 1 rows in id order; each model's CODE repeats its ID because the code column is
        // not read.
        String sql = "SELECT * FROM t_districts WHERE level=1 ORDER BY id";

        Cursor cursor = db.rawQuery(sql, null);
        List<ProvinceModel> province = new ArrayList<ProvinceModel>();
        ProvinceModel model;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                model = new ProvinceModel();
                model.ID = cursor.getString(cursor.getColumnIndex("id"));
                model.NAME = cursor.getString(cursor.getColumnIndex("name"));
                model.CODE = model.ID;
                province.add(model);
                model = null;
            }
            cursor.close();
        }

        return province;
    }


    /**
     * 返回市
     *
     * @param id 省的id
     */
    @Override
    public List<CityModel> getCityByParentId(SQLiteDatabase db, String id) {
        // Direct children of the row with the given id, found through parentId and returned in id
        // order; an unknown id yields an empty list.
        String sql = "SELECT * FROM t_districts WHERE parentId=? ORDER BY id";

        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
        List<CityModel> city = new ArrayList<CityModel>();
        CityModel model;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                model = new CityModel();
                model.ID = cursor.getString(cursor.getColumnIndex("id"));
                model.NAME = cursor.getString(cursor.getColumnIndex("name"));
                model.CODE = model.ID;

                city.add(model);
                model = null;
            }
            cursor.close();
        }

        return city;
    }

    /**
     * Id of the lowest-id row whose full name equals name, not its code column; an empty name or
     * no match gives null. Opens and closes its own database, unlike the picker queries.
     */
    public String getCodeByName(String name) {
        String result = null;

        if (!StringUtils.isEmpty(name)) {
            SQLiteDatabase db = this.getReadableDatabase();
            String sql = "SELECT * FROM t_districts WHERE name=? ORDER BY id";

            Cursor cursor = db.rawQuery(sql, new String[]{name});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndex("id"));
                    break;

                }
                cursor.close();
            }
            db.close();
        }

        return result;
    }

    /**
     * 返回区
     *
     * @param parentId 市的id
     */
    @Override
    public List<DistrictModel> getDistrictById(SQLiteDatabase db, String parentId) {
        // Same parentId lookup as getCityByParentId, since districts link to cities just as cities
        // link to provinces.
        String sql = "SELECT * FROM t_districts WHERE parentId=? ORDER BY id";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(parentId)});
        List<DistrictModel> districtModels = new ArrayList<DistrictModel>();
        DistrictModel model;

        if (cursor != null) {
            while (cursor.moveToNext()) {
                model = new DistrictModel();
                model.ID = cursor.getString(cursor.getColumnIndex("id"));
                model.NAME = cursor.getString(cursor.getColumnIndex("name"));
                model.CODE = model.ID;

                districtModels.add(model);
                model = null;
            }
            cursor.close();
        }

        return districtModels;
    }

    /**
     * 根据城市名或简称获得城市和所属省的信息.
     *
     * @param cityName 城市名或简称
     * @return 城市的id
     */
    public String getRegion(String cityName) {
        String code = null;
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM t_districts WHERE name=? or shortname=? ORDER BY id";

        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(cityName), String.valueOf(cityName)});

        // Only the first match by id is used: its id goes into ConsumerApplication.region and
        // citycode, and its name into city. With no match, the statics keep their old values and
        // null is returned.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                code = cursor.getString(cursor.getColumnIndex("id"));
                ConsumerApplication.region = code;
                ConsumerApplication.city = cursor.getString(cursor.getColumnIndex("name"));
                ConsumerApplication.citycode = ConsumerApplication.region;

                // parentId names the enclosing row, which is looked up next for the province name
                // and id.
                String privince_code = cursor.getString(cursor.getColumnIndex("parentId"));

                sql = "SELECT * FROM t_districts WHERE id=? ORDER BY id";
                Cursor province_cursor = db.rawQuery(sql, new String[]{String.valueOf(privince_code)});

                if (null != province_cursor) {

                    while (province_cursor.moveToNext()) {
                        // The column indexes come from the city cursor; they fit because both
                        // queries select every column of the same table.
                        ConsumerApplication.province = province_cursor.getString(cursor.getColumnIndex("name"));
                        ConsumerApplication.privinceCode = province_cursor.getString(cursor.getColumnIndex("id"));
                        break;
                    }
                    province_cursor.close();
                }
                break;
            }
            cursor.close();
        }
        db.close();
        return code;
    }
}
