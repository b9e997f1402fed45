/*
 * Shows a message in a short-length Toast; each call builds and shows a new toast.
 */
package com.evrinex.talvario.consumer.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast.
 */
public class SimpleToast {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
