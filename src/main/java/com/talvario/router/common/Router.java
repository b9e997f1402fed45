/*
 * Static wrappers around ARouter that reject a null or empty path with IllegalArgumentException
 * before building a Postcard and navigating. The plain variants return whatever ARouter's
 * navigation() yields for the path, such as a provider instance. The ForResult variants start the
 * target from the given Activity with a request code, so the result comes back to that Activity.
 */
package com.talvario.router.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;

public class Router {

    /**
     * skip page without bundle data
     *
     * @param path RouterConst
     */
    public static Object navigation(String path) {
        // "".equals(path) is written so that it stays null-safe, and the null test before it keeps
        // the order harmless.
        if (path == null || "".equals(path)) {
            throw new IllegalArgumentException("path is not allow empty.");
        }
        return ARouter.getInstance().build(path).navigation();
    }

    /**
     * skip page with bundle data
     *
     * @param path RouterConst
     * @param bundle data
     */
    public static Object navigation(String path, Bundle bundle) {
        if (path == null || "".equals(path)) {
            throw new IllegalArgumentException("path is not allow empty.");
        }
        // with(bundle) attaches the extras to the Postcard before navigating, and the bundle is
        // passed on as given.
        return ARouter.getInstance().build(path).with(bundle).navigation();
    }

    /**
     * skip page for result
     *
     * @param path RouterConst
     */
    public static void navigationForResult(@NonNull Activity activity, String path, int requestCode) {
        if (path == null || "".equals(path)) {
            throw new IllegalArgumentException("path is not allow empty.");
        }
        // The path is checked first, so a call with both the path and the activity missing reports
        // the path. @NonNull is only an annotation, and this line is the runtime check.
        if (activity == null) {
            throw new IllegalArgumentException("activity is not allow empty.");
        }
        // Has no return value, because a for-result launch needs an Activity to receive the
        // result.
        ARouter.getInstance().build(path).navigation(activity, requestCode);
    }

    /**
     * skip page for result with bundle data
     *
     * @param path RouterConst
     */
    public static void navigationForResult(@NonNull Activity activity, String path, int requestCode, Bundle bundle) {
        if (path == null || "".equals(path)) {
            throw new IllegalArgumentException("path is not allow empty.");
        }
        if (activity == null) {
            throw new IllegalArgumentException("activity is not allow empty.");
        }
        ARouter.getInstance().build(path).with(bundle).navigation(activity, requestCode);
    }

}
