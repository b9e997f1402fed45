/*
 * A list video player that shows a cover until the first frame, hides start and bottom controls on
 * its own unless the user touched the controls, and shows a continue overlay whenever playback is
 * paused by it. The overlay appears on the network warning and when a PlayerMsg event arrives
 * while playing; its replay button restarts playback. Fullscreen and small-window copies come from
 * the base class, and the overrides here adjust those copies. The view is an EventBus subscriber
 * while attached.
 */
package com.evrinex.talvario.consumer.router.views;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.NoticeMsg;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayerView extends StandardGSYVideoPlayer {

    private ImageView mCoverImage;
    private String mCoverOriginUrl;
    private int mDefaultRes;
    private View topView;//全屏播放时显示返回按钮等控制部分界面
    private View viewWifi;//用于控制不符合播放网络情况 如移动流量播放时显示继续播放的界面
    private TextView tvPlay;
    private int position = -1;//用于更新完成状态

    public VideoPlayerView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayerView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Registered from creation. onDetachedFromWindow unregisters and onAttachedToWindow
        // registers again, so a view attached again after a detach still gets events.
        EventBus.getDefault().register(this);
        mCoverImage = findViewById(R.id.thumbImage);
        topView = findViewById(R.id.view_top);
        topView.setVisibility(View.GONE);
        viewWifi = findViewById(R.id.view_wifi);
        tvPlay = findViewById(R.id.tvReplay);
        // Shows the thumbnail in the listed idle or error states so the cover is visible before
        // playback.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        tvPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlayLogic();
                viewWifi.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getLayoutId() {
        //根据需要修改样式 以及样式里的控件ID
        return R.layout.video_layout_player;
    }

    public void loadCoverImage(String url, int res) {
        mCoverOriginUrl = url;
        mDefaultRes = res;
        // frame(1000000L) asks Glide for the video frame at one second (the value is in
        // microseconds); res is both placeholder and error image.
        Glide.with(getContext().getApplicationContext())
                .setDefaultRequestOptions(new RequestOptions().frame(1000000L).centerCrop().error(res).placeholder(res)).load(url).into(mCoverImage);
    }

    public void loadCoverImage(String url) {
        mCoverOriginUrl = url;
        // Unlike the other overload, this sets no placeholder or error image and leaves
        // mDefaultRes unchanged.
        Glide.with(getContext().getApplicationContext()).setDefaultRequestOptions(new RequestOptions().frame(1000000L).centerCrop()).load(url)
                .into(mCoverImage);
    }

    /**
     * 播放视频
     *
     * @param coverUrl 封面地址
     * @param url      视频地址
     * @param position 给viewHolder赋值用于更新状态
     */
    public void setUp(String coverUrl, String url, int position) {
        this.position = position;
        loadCoverImage(coverUrl);
        // Cover is loaded before the base setUp receives the video URL, with false and an empty
        // title.
        setUp(url, false, "");
    }

    @Override
    protected void clearFullscreenLayout() {
        super.clearFullscreenLayout();
        // Hides the top bar again when leaving fullscreen, undoing startWindowFullscreen.
        topView.setVisibility(View.GONE);
    }

    public View getTopView() {
        return topView;
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        // The cast assumes the base creates the fullscreen player as an instance of this class;
        // the cover is reloaded there because the copy has its own image view.
        VideoPlayerView sampleVideo = (VideoPlayerView) gsyBaseVideoPlayer;
        sampleVideo.loadCoverImage(mCoverOriginUrl);
        sampleVideo.getTopView().setVisibility(View.VISIBLE);
        return gsyBaseVideoPlayer;
    }

    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        VideoPlayerView sampleVideo = (VideoPlayerView) super.showSmallVideo(size, actionBar, statusBar);
        // The field is cleared on the small-window copy only after hiding the button.
        sampleVideo.mStartButton.setVisibility(GONE);
        sampleVideo.mStartButton = null;
        return sampleVideo;
    }

    @Override
    //暂停所有播放并弹出继续观看的界面
    protected void showWifiDialog() {
        // Pauses through the static manager, so all playback it controls stops, not only this
        // view.
        com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
        getStartButton().setVisibility(View.GONE);
        viewWifi.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        //第一帧出来后，隐藏 LOGO 图
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            // Sets visibility directly because setViewShowState below refuses to hide the
            // thumbnail; this is the hiding path used here.
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // Any call that would hide or make invisible the thumbnail is ignored, so base-class UI
        // changes can only show it.
        if (view == mThumbImageViewLayout && visibility != View.VISIBLE) {
            return;
        } else {
            super.setViewShowState(view, visibility);
        }
    }

    @Override
    protected void onClickUiToggle() {
        // Fullscreen and locked: only the lock button is shown and the base toggle is skipped, so
        // the flag is not set either.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        // Marks controls as shown by the user so the playing and buffering states below keep them
        // visible.
        byStartedClick = true;
        super.onClickUiToggle();
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // Reset on return to normal, so the next playback hides controls again.
        byStartedClick = false;
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        Debuger.printfLog("Sample changeUiToPreparingShow");
        // Preparing and startAfterPrepared hide the controls whatever the flag.
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        Debuger.printfLog("Sample changeUiToPlayingBufferingShow");
        // Skipped after a user toggle or seek-bar touch so controls the user opened stay visible.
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
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }


    //手动更改进度条的时候影藏
    protected boolean byStartedClick;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // A seek-bar touch counts like a toggle click, keeping controls visible while dragging.
        byStartedClick = true;
        super.onStartTrackingTouch(seekBar);
    }

    /**
     * 其他播放界面点击播放，通知列表暂停
     *
     * @param event 直接通知暂停视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NoticeMsg.PlayerMsg event) {
        // Only a player that is playing reacts; it then pauses and shows the same overlay as
        // showWifiDialog. Main-thread delivery is needed because views are changed.
        if (isInPlayingState()) {
            com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
            getStartButton().setVisibility(View.GONE);
            viewWifi.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init has already registered before the first attach, and EventBus throws on a second
        // register, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops events from reaching a view that is off screen.
        EventBus.getDefault().unregister(this);
    }
}
