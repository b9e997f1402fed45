/*
 * Reports whether the device counts as a tablet, read from the isTablet boolean resource.
 */
package com.valrinor.talvario.helpers.device;

import android.content.Context;

import com.evrinex.valrinor.R;

public class DeviceUtil {

    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

}
