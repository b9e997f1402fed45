/*
 * Shared constants: the app folder name, an external-storage download directory built from it, a
 * preferences key for login, and a header name.
 */
package com.evrinex.talvario.shared.components.improve;

import android.os.Environment;

import java.io.File;

public class AppConfig {

    public static final String APP_PATH = "Talvario";

    /**
     * Evaluated once at class load, giving "<external storage root>/Talvario/download/" with a
     * trailing separator, so file names can be appended directly.
     */
    public static final String DEFAULT_SAVE_FILE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + APP_PATH + File.separator + "download" + File.separator;
    public static final String SP_KEY_LOGIN = "com.talvario.mall.login";
    public static final String X_SIGN = "X-sign";
}
