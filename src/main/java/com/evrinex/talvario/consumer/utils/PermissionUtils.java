/*
 * Checks a set of runtime permissions through ContextCompat and returns as soon as one is not
 * granted.
 */
package com.evrinex.talvario.consumer.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * 判断是否缺少权限
     * @return true表示至少缺少一个权限,false表示全部已授予
     */
    public static boolean hasMissingPermissions(Context context, String... permissions) {
        // If no permissions are passed, the loop never runs and the method returns false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context,
                    permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }

        return false;
    }
}
