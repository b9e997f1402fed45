/*
 * App-level helpers that read the debuggable flag and version name from the PackageManager, and
 * clear the WebView cookie store.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.webkit.CookieManager;

public final class CommonUtils {

    private CommonUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Whether this build is debuggable.
     */
    public static boolean isDebugBuild(Context context) {
        // FLAG_DEBUGGABLE mirrors the manifest's debuggable attribute, which debug builds set.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * "" when the package can't be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest declares none, so callers always get a String.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Removes the WebView cookies (the session of the web pages).
     */
    public static void clearCookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // With a null callback the removal happens without reporting back; flush writes the store
        // to disk, so the cleared state survives the process ending.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
