/*
 * A broadcast receiver whose onReceive handler is empty, so every intent delivered to it is
 * ignored.
 */
package com.evvenia.easyhomeplugin.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class QRPayReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
