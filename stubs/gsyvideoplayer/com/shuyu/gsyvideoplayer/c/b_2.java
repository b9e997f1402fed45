/*
 * Stand-in for GSYVideoPlayer's GSYSampleCallBack under the short name its callers use (c.b_2): the
 * player's event callback with empty defaults.
 */
package com.shuyu.gsyvideoplayer.c;

public class b_2 {

    public void onPrepared(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
