package com.valrinor.talvario.helpers.platform;

import android.os.Build;

/**
 * This class provides access to the platform support for current device.
 *
 * @see PlatformSupport
 * @see LegacyPlatform
 * @see Api17Platform
 * @see Api19Platform
 * @see Api21Platform
 * @see LollipopMR1
 */
public class PlatformProvider {

    private static PlatformSupport platform = null;

    /**
     * Built lazily once and cached for the process lifetime.
     */
    public static PlatformSupport getPlatform() {
        if(platform != null)
            return platform;
        // Checks go from newest to oldest level, so the most specific subclass wins.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            platform = new LollipopMR1();
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            platform = new Api21Platform();
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            platform = new Api19Platform();
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            platform = new Api17Platform();
        else
            platform = new LegacyPlatform();
        return platform;
    }
}
