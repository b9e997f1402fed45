// Stand-in for com.growingio.android.sdk.collection.NetworkReceiver (GrowingIO analytics SDK, not
// served): told of connectivity changes while an activity is in front; it notes the change.
package com.growingio.android.sdk.collection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.utils.LogUtil;

public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("GIO.NetworkReceiver", "connectivity changed: ", intent.getAction());
    }
}
