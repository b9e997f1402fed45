/*
 * A non-cancelable loading dialog that shows a 50dp rotating image with a logo stacked on top,
 * plus an optional timeout. Views are built in onCreate, which Dialog.show runs on the first show
 * before onStart. show starts the spin. onStart schedules a Timer when a non-zero timeout is set,
 * and the timer task posts to timeOutHandler. The handler calls the listener and dismisses the
 * dialog if it is still showing. onStop, reached on dismiss, clears the animation and cancels the
 * timer, so each show arms a fresh timeout.
 */
package com.melvitix.framework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evvenia.easyhomeplugin.R;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 加载动画Dialog
 */
public class LoadingDialog2 extends Dialog {
    private ImageView spinner;//加载动画
    /**
     * Milliseconds; zero means no timer is scheduled.
     */
    private long timeout = 0;//超时时间
    private OnTimeOutListener timeOutListener = null;//超时监听接口
    /**
     * Kept so onStop can cancel a pending timeout.
     */
    private Timer timer = null;
    private int count = 0;
    /**
     * Used to build the views in onCreate and to read display density.
     */
    private Context context;

    /**
     * 可设置加载超时的挡板
     *
     * @param context 上下文
     */
    public LoadingDialog2(Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
    }

    /**
     * 加载超时设置
     *
     * @param time    超时时间
     * @param listner 超时后的操作
     */
    public void setTimeout(long time, OnTimeOutListener listner) {
        timeout = time;
        // A null listener keeps any previously set one.
        if (listner != null) {
            timeOutListener = listner;
        }
    }

    /**
     * 加载超时监听
     */
    public interface OnTimeOutListener {
        void onTimeOut(Dialog dialog);
    }

    /**
     * 加载动画取消
     */
    @Override
    public void dismiss() {
        // Skips the dismiss when the dialog is not showing, so a timeout and a caller can both
        // call dismiss.
        if (this.isShowing()) {
            super.dismiss();
        }
    }

    /**
     * dialog oncreate时系统回调
     *
     * @param savedInstanceState bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A ColorDrawable with no color is transparent, which removes the default window frame
        // behind the spinner.
        getWindow().setBackgroundDrawable(new ColorDrawable());

        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        containerParams.gravity = Gravity.CENTER;
        final FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(containerParams);
        container.setBackgroundColor(Color.TRANSPARENT);

        ImageView spinner = null;
        ImageView spinner_logo = null;
        // Both images share these 50dp params, and the logo is added second so it is drawn over
        // the rotating background.
        FrameLayout.LayoutParams spinnerParams = new FrameLayout.LayoutParams(dpToPx(context, 50), dpToPx(context, 50));
        spinner = new ImageView(context);
        spinner.setLayoutParams(spinnerParams);
        spinner.setImageResource(R.mipmap.bg_dialog);
        spinner.setBackgroundColor(Color.TRANSPARENT);
        // Stored in the field so show and onStop can start and clear its animation.
        this.spinner = spinner;

        spinner_logo = new ImageView(context);
        spinner_logo.setImageResource(R.mipmap.ic_dialog_logo);
        spinner_logo.setLayoutParams(spinnerParams);
        spinner_logo.setBackgroundColor(Color.TRANSPARENT);


        container.addView(spinner);
        container.addView(spinner_logo);
        setContentView(container);
    }

    public RotateAnimation createSpinAnimation() {
        // One full turn per second around the image centre, linear and repeating without end.
        RotateAnimation animation = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setStartOffset(-1);

        return animation;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (spinner != null) {
            spinner.clearAnimation();
        }
        if (timer != null) {
            // Without the cancel, a timeout from an earlier show could fire after a dismiss; the
            // guard in the handler also covers a message that is already queued.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void show() {
        if (!this.isShowing()) {
            super.show();
            VdsAgent.showDialog(this);
            if (spinner != null) {
                // On the first show, super.show has already run onCreate, so spinner is set by
                // this point.
                spinner.startAnimation(createSpinAnimation());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (this.timeout != 0) {
            // A new Timer is made on each start, because onStop cancels and clears the previous
            // one.
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's background thread, so it only posts a message
                    // to the Handler, which runs on the thread that constructed the dialog.
                    Message msg = timeOutHandler.obtainMessage();
                    timeOutHandler.sendMessage(msg);
                }
            };
            timer.schedule(task, timeout);
        }
    }

    // 超时后在主线程通知监听并关闭
    private Handler timeOutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (LoadingDialog2.this.isShowing()) {
                if (timeOutListener != null) {
                    // The listener runs before the dismiss, so it still sees the dialog as
                    // showing.
                    timeOutListener.onTimeOut(LoadingDialog2.this);
                    LoadingDialog2.this.dismiss();
                } else {
                    LoadingDialog2.this.dismiss();
                }
            }
        }
    };

    /**
     * A timed value of zero leaves no timeout. A non-zero value with a null listener only
     * dismisses the dialog when time runs out.
     */
    public static LoadingDialog2 create(Context context, long timed,
                                        OnTimeOutListener listener) {
        LoadingDialog2 dialog = new LoadingDialog2(context);
        if (timed != 0) {
            dialog.setTimeout(timed, listener);
        }
        // The back key and outside touches cannot close it; only dismiss or the timeout can.
        dialog.setCancelable(false);
        return dialog;
    }

    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel, for example density 2.625 × 50 = 131.25 + 0.5
        // gives 131.
        return (int) ((density * dp) + 0.5f);
    }
}
