/*
 * Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder under the short name its callers use (a.a_2):
 * collects a player's options and applies them with build(player).
 */
package com.shuyu.gsyvideoplayer.a;

import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.c.b_2;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class a_2 {

    private View thumbImageView;
    private String url;
    private String videoTitle = "";
    private boolean cacheWithPlay;
    private String playTag = "";
    private int playPosition = -22;
    private b_2 callBack;

    public a_2 setIsTouchWiget(boolean isTouchWiget) {
        return this;
    }

    public a_2 setThumbImageView(View view) {
        thumbImageView = view;
        return this;
    }

    public a_2 setUrl(String url) {
        this.url = url;
        return this;
    }

    public a_2 setSetUpLazy(boolean setUpLazy) {
        return this;
    }

    public a_2 setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        return this;
    }

    public a_2 setCacheWithPlay(boolean cacheWithPlay) {
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }

    public a_2 setRotateViewAuto(boolean rotateViewAuto) {
        return this;
    }

    public a_2 setLockLand(boolean lockLand) {
        return this;
    }

    public a_2 setPlayTag(String playTag) {
        this.playTag = playTag;
        return this;
    }

    public a_2 setShowFullAnimation(boolean showFullAnimation) {
        return this;
    }

    public a_2 setNeedLockFull(boolean needLockFull) {
        return this;
    }

    public a_2 setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        return this;
    }

    public a_2 setNeedShowWifiTip(boolean needShowWifiTip) {
        return this;
    }

    public a_2 setVideoAllCallBack(b_2 callBack) {
        this.callBack = callBack;
        return this;
    }

    /** Applies the options to the player: source, title, list position and tag, callback, cover. */
    public void build(StandardGSYVideoPlayer player) {
        player.setUp(url, cacheWithPlay, videoTitle);
        player.setPlayTag(playTag);
        player.setPlayPosition(playPosition);
        player.setVideoAllCallBack(callBack);
        player.setThumbImageView(thumbImageView);
    }
}
