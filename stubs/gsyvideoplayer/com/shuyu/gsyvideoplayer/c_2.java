/*
 * Stand-in for GSYVideoPlayer's manager under the short name its callers use (c_2): a() the
 * manager, h() pause, i() / b(boolean) resume, b() release all, a(Context) back from full screen.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

public class c_2 {

    public static GSYVideoManager a() {
        return GSYVideoManager.instance();
    }

    public static void h() {
        GSYVideoManager.onPause();
    }

    public static void i() {
        GSYVideoManager.onResume();
    }

    public static void b(boolean seek) {
        GSYVideoManager.onResume(seek);
    }

    public static void b() {
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Returns whether a full-screen player was closed; this stand-in opens no separate window.
     */
    public static boolean a(Context context) {
        return false;
    }
}
