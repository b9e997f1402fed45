// Stand-in for com.growingio.android.sdk.circle.socket.CircleSocketCenter (GrowingIO analytics SDK, not
// served): the socket to the vendor's debugger, which is never opened here; messages for it are
// dropped.
package com.growingio.android.sdk.circle.socket;

import com.growingio.android.sdk.utils.LogUtil;

public class CircleSocketCenter {

    private static CircleSocketCenter sInstance;

    public static synchronized CircleSocketCenter getInstance() {
        if (sInstance == null) {
            sInstance = new CircleSocketCenter();
        }
        return sInstance;
    }

    public void sendMessage(String message) {
        LogUtil.d("GIO.CircleSocketCenter", "no debugger connected, dropped: ", message);
    }
}
