/*
 * Defines how the wheel's province, city and district lists are read from SQLite. A caller gets a
 * database from openDataBase and passes that handle to each lookup, from provinces down to
 * districts.
 */
package com.evrinex.talvario.shared.components.common.tools.wheel;

import android.database.sqlite.SQLiteDatabase;

import com.evrinex.talvario.shared.components.common.tools.wheel.model.CityModel;
import com.evrinex.talvario.shared.components.common.tools.wheel.model.DistrictModel;
import com.evrinex.talvario.shared.components.common.tools.wheel.model.ProvinceModel;

import java.util.List;

public interface ICityDataHelper {
    SQLiteDatabase openDataBase();

    List<ProvinceModel> getProvince(SQLiteDatabase db);

    List<CityModel> getCityByParentId(SQLiteDatabase db, String parentId);

    List<DistrictModel> getDistrictById(SQLiteDatabase db, String id);
}
