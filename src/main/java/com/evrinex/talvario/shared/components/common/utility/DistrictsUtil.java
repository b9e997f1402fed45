/*
 * Lazily builds one DistrictsDBHelper on first call and hands back that same instance afterward,
 * ignoring later contexts.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;

public class DistrictsUtil {
    static DistrictsDBHelper sDistrictsDBHelper;

    public static DistrictsDBHelper getHelper(Context context) {
        if (sDistrictsDBHelper == null) {
            sDistrictsDBHelper = new DistrictsDBHelper(context);
        }
        return sDistrictsDBHelper;
    }
}
