/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: the player with its standard controls.
 * The controls are the views of the subclass layout named start, thumb, layout_bottom,
 * fullscreen and lock_screen (the names the library's layouts use); a control the layout lacks
 * stays null. The start button starts or pauses the (stand-in) playback.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer implements SeekBar.OnSeekBarChangeListener {

    protected View mStartButton;
    protected ViewGroup mThumbImageViewLayout;
    protected ViewGroup mBottomContainer;
    protected ImageView mFullscreenButton;
    protected ImageView mLockScreen;
    protected boolean mLockCurScreen;
    protected boolean mNeedLockFull;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns 0 here, unlike GSYVideoPlayer, which returns its standard player layout, so init
     * skips inflating unless a subclass names a layout.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void init(Context context) {
        if (getLayoutId() != 0) {
            super.init(context);
        }
        mStartButton = findNamed("start");
        View thumb = findNamed("thumb");
        mThumbImageViewLayout = thumb instanceof ViewGroup ? (ViewGroup) thumb : null;
        View bottom = findNamed("layout_bottom");
        mBottomContainer = bottom instanceof ViewGroup ? (ViewGroup) bottom : null;
        View fullscreen = findNamed("fullscreen");
        mFullscreenButton = fullscreen instanceof ImageView ? (ImageView) fullscreen : null;
        View lock = findNamed("lock_screen");
        mLockScreen = lock instanceof ImageView ? (ImageView) lock : null;
        if (mStartButton != null) {
            mStartButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isInPlayingState() && mCurrentState == CURRENT_STATE_PLAYING) {
                        mCurrentState = CURRENT_STATE_PAUSE;
                        getGSYVideoManager().setPlaying(false);
                    } else {
                        startPlayLogic();
                        changeUiToPlayingShow();
                    }
                }
            });
        }
    }

    /** Puts the cover view into the thumb layout. */
    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout != null && view != null) {
            mThumbImageViewLayout.removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void onClickUiToggle() {
        if (mBottomContainer != null) {
            setViewShowState(mBottomContainer, mBottomContainer.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
        }
    }

    /**
     * Starts playing at once, where GSYVideoPlayer first shows a dialog asking whether to play
     * without Wi-Fi.
     */
    protected void showWifiDialog() {
        startPlayLogic();
    }

    protected void changeUiToNormal() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
    }

    protected void changeUiToPreparingShow() {
        setViewShowState(mStartButton, INVISIBLE);
    }

    protected void changeUiToPlayingShow() {
        setViewShowState(mStartButton, VISIBLE);
        updateStartImage();
    }

    /** The start button's picture for the current state; players with their own pictures override this. */
    protected void updateStartImage() {
    }

    protected void changeUiToPlayingBufferingShow() {
        setViewShowState(mStartButton, INVISIBLE);
    }

    public void startAfterPrepared() {
        mCurrentState = CURRENT_STATE_PLAYING;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Empty here, unlike GSYVideoPlayer, which seeks the video to the chosen position when the
     * user lets go of the seek bar.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
