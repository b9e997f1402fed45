package com.evrinex.talvario.shared.components.common.utility;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks.
 */
public class PermissionCheckUtil {

    public static final int REQUEST_CODE_PERMISSIONS = 1;

    /**
     * True when every permission is already granted; otherwise asks for the missing ones and
     * returns false (the answer comes later to the activity).
     */
    public static boolean requestPermissions(Activity activity, String[] permissions) {
        if (activity == null) {
            return false;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE_PERMISSIONS);
        return false;
    }
}
