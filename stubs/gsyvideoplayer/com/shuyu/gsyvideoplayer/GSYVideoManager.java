/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu:gsyVideoPlayer, not served; playback
 * needs ijkplayer's native libraries): the single player manager. No media engine runs here: it
 * keeps the play state the players report and the pause / resume / release calls change it.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

public class GSYVideoManager {

    private static GSYVideoManager videoManager;

    private boolean playing;
    private int playPosition = -22;
    private String playTag = "";

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    public static void onPause() {
        instance().playing = false;
    }

    public static void onResume() {
        onResume(true);
    }

    public static void onResume(boolean seek) {
        // Nothing was decoding, so there is nothing to seek back to.
    }

    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        manager.playing = false;
        manager.playPosition = -22;
        manager.playTag = "";
    }

    /**
     * Returns whether a full-screen player was closed; this stand-in opens no separate window.
     */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /** The mute switch; nothing sounds here, so it does nothing. */
    public void setNeedMute(boolean needMute) {
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }
}
