/*
 * Extends the standard GSY player with a cover image, a prompt on mobile networks, and rules for
 * when the bottom bar and start button show. byStartedClick records a user tap or seek: while it
 * is set, the playing and buffering states leave the controls visible, and changeUiToNormal clears
 * it. createNetWorkState builds a network module that pauses playback and shows the prompt on a
 * mobile connection until the prompt's start text is tapped.
 */
package com.evrinex.talvario.consumer.router.views;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.NetInfoModule;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * 直接继承使用，带封面的播放器示例
 *
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    ImageView mCoverImage;

    /**
     * The URL and placeholder are kept so that startWindowFullscreen can load the same cover into
     * the fullscreen player.
     */
    String mCoverOriginUrl;

    int mDefaultRes;

    /*正在播放，是否有隐藏显示底部ui*/
    protected boolean byStartedClick;

    private LinearLayout mVideoPopLl;

    private TextView mVideoPopStart;

    private OnVideoClickListener mOnClickListener;

    /**
     * Set to true only around the showWifiDialog call in the network callback, so a listener call
     * made there receives true; at other times it is false.
     */
    boolean pause = false;

    /**
     * Static, so once the user accepts mobile playback on any player, it stays accepted for every
     * instance until the process ends.
     */
    private static boolean sConnectionType = false;

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mCoverImage = (ImageView) findViewById(R.id.thumbImage);
        mVideoPopLl = (LinearLayout) findViewById(R.id.video_pop_ll);
        mVideoPopStart = (TextView) findViewById(R.id.video_pop_start);
        // The handler posts to the looper of the thread that runs init, and is used for the
        // delayed start below.
        final Handler handler = new Handler();
        mVideoPopStart.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                VdsAgent.onClick(this, view);
                // The tap records consent to mobile data and resumes a paused video. If nothing is
                // playing, it retries after 200 ms and checks again, so a resume that has taken
                // effect by then does not start a second playback.
                sConnectionType = true;
                if (mCurrentState == CURRENT_STATE_PAUSE) {
                    GSYVideoManager.onResume(true);
                }
                if (!getGSYVideoManager().isPlaying()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!getGSYVideoManager().isPlaying()) {
                                startPlayLogic();
                            }
                        }
                    }, 200);
                }
                mVideoPopLl.setVisibility(View.GONE);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The cover layout is made visible only when the state is -1, normal or error.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

    public void loadCoverImage(String url, int res) {
        mCoverOriginUrl = url;
        mDefaultRes = res;
        // frame takes microseconds, so 1000000L asks Glide for the frame at one second when the
        // URL is a video. res serves as both placeholder and error image.
        Glide.with(getContext().getApplicationContext())
                .setDefaultRequestOptions(new RequestOptions().frame(1000000L).centerCrop().error(res).placeholder(res))
                .load(url)
                .into(mCoverImage);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The fullscreen player is another instance of this class, so its cover is loaded again
        // from the saved URL and resource.
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        sampleCoverVideo.loadCoverImage(mCoverOriginUrl, mDefaultRes);
        return sampleCoverVideo;
    }

    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) super.showSmallVideo(size, actionBar, statusBar);
        // The small window hides its start button and drops the reference. updateStartImage's
        // instanceof check is false for null, so it then does nothing there.
        sampleCoverVideo.mStartButton.setVisibility(GONE);
        sampleCoverVideo.mStartButton = null;
        return sampleCoverVideo;
    }

    /**
     * 全屏锁定时只显示锁屏按钮，否则记录点击并切换ui
     */
    @Override
    protected void onClickUiToggle() {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        // The click is marked before delegating, so the controls stay visible when the superclass
        // moves into a playing or buffering UI state.
        byStartedClick = true;
        super.onClickUiToggle();
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // Clearing the mark here means the next playback starts with its controls hidden.
        byStartedClick = false;
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        Debuger.printfLog("Sample changeUiToPreparingShow");
        // While preparing, the controls are hidden whether or not there was an earlier click.
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        Debuger.printfLog("Sample changeUiToPlayingBufferingShow");
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        Debuger.printfLog("Sample changeUiToPlayingShow");
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
        }
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        Debuger.printfLog("Sample startAfterPrepared");
        // Once playback starts after preparing, the controls are hidden even when byStartedClick
        // is set.
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // A seek counts like a tap, so the controls stay visible after dragging the bar.
        byStartedClick = true;
        super.onStartTrackingTouch(seekBar);

    }

    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            // Only the playing state shows the pause icon; every other state, error included,
            // shows the play icon.
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.video_pause_normal);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_play_normal);
            } else {
                imageView.setImageResource(R.drawable.video_play_normal);
            }
        }
    }

    @Override
    protected void showWifiDialog() {
        if (mOnClickListener != null) {
            mOnClickListener.click(pause);
        }
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.mOnClickListener = listener;
    }

    public LinearLayout getVideoPopLl() {
        return mVideoPopLl;
    }

    public interface OnVideoClickListener {
        void click(boolean pause);
    }

    @Override
    public void createNetWorkState() {
        if (mNetInfoModule == null) {
            mNetInfoModule = new NetInfoModule(getActivityContext().getApplicationContext(), netState -> {
                // Compared with the last state before it is overwritten at the end, so mNetChanged
                // is set only on an actual change.
                if (!mNetSate.equals(netState)) {
                    Debuger.printfError("******* change network state ******* " + netState);
                    mNetChanged = true;
                }
                // On a mobile connection the user has not yet accepted, a playing video gets
                // GSYVideoManager.onPause(), the pop is shown and the listener is called.
                if ("MOBILE".equals(netState) && !sConnectionType) {
                    if (mCurrentState == CURRENT_STATE_PLAYING) {
                        GSYVideoManager.onPause();
                    }
                    mVideoPopLl.setVisibility(VISIBLE);
                    pause = true;
                    showWifiDialog();
                    pause = false;
                }
                mNetSate = netState;
            });
            // Seeds the last known state so that the first callback is compared against the real
            // current connection type.
            mNetSate = mNetInfoModule.getCurrentConnectionType();
        }
    }

    @Override
    public void listenerNetWorkState() {
        // These resume and pause calls take effect only once createNetWorkState has built the
        // module.
        if (mNetInfoModule != null) {
            mNetInfoModule.onHostResume();
        }
    }

    @Override
    public void unListenerNetWorkState() {
        if (mNetInfoModule != null) {
            mNetInfoModule.onHostPause();
        }
    }

    @Override
    public void releaseNetWorkState() {
        // Monitoring stops and the module is dropped, so a later createNetWorkState builds a new
        // one with fresh state.
        if (mNetInfoModule != null) {
            mNetInfoModule.onHostPause();
            mNetInfoModule = null;
        }
    }
}
