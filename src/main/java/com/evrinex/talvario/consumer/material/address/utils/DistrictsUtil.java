/*
 * Lazily creates a single shared DistrictsDBHelper from the first context passed; later calls
 * return that helper and ignore their context.
 */
package com.evrinex.talvario.consumer.material.address.utils;

import android.content.Context;

public class DistrictsUtil {
    static DistrictsDBHelper sDistrictsDBHelper;

    /**
     * 获取DBHelper
     */
    public static DistrictsDBHelper getHelper(Context context) {
        if (sDistrictsDBHelper == null) {
            sDistrictsDBHelper = new DistrictsDBHelper(context);
        }
        return sDistrictsDBHelper;
    }

}
