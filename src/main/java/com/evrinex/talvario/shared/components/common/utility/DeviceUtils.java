package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Identity of this device and this app build.
 */
public final class DeviceUtils {

    private DeviceUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static String getDeviceID() {
        return getDeviceID(UIUtils.getContext());
    }

    /**
     * The ANDROID_ID of the device, "" when the system has none.
     */
    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * A UUID made from the device id, the same on every call.
     */
    public static String getUUID() {
        return UUID.nameUUIDFromBytes(getDeviceID().getBytes(Charset.forName("UTF-8"))).toString();
    }

    public static String getPacageName() {
        return UIUtils.getContext().getPackageName();
    }

    private static PackageInfo packageInfo() throws PackageManager.NameNotFoundException {
        Context context = UIUtils.getContext();
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * 0 when the package can't be read.
     */
    public static int getVersionCode() {
        try {
            return packageInfo().versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * "" when the package can't be read.
     */
    public static String getVersionName() {
        try {
            String name = packageInfo().versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Whether the app with this package is installed.
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the app that handles this uri.
     */
    public static void startApp(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
