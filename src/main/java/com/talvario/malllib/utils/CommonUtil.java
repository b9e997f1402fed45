package com.talvario.malllib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Small helpers shared by the order screens.
 */
public class CommonUtil {

    /**
     * Opens the dialer with the given number filled in.
     */
    public static void call(Activity activity, String number) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        activity.startActivity(dialIntent);
    }
}
