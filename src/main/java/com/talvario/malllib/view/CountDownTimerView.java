/*
 * Shows a count-down in a TextView, formatted hours:minutes:seconds. A runnable posted on the
 * main-thread Handler takes one off mSeconds per tick and redraws the text. mRunning gates that
 * runnable, so stop and detaching the view end the chain. setTime may be called before start or
 * while running, since the tick reads mSeconds each time.
 */
package com.talvario.malllib.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * Count-down shown as HH:mm:ss. setTime takes the remaining time in seconds; start ticks it down
 * once a second until it reaches 0, stop halts the ticking.
 */
public class CountDownTimerView extends AppCompatTextView {
    private static final long TICK = 1000L;

    /**
     * Bound to the main looper so each tick's setText runs on the UI thread, whichever thread
     * called start.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mSeconds;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // A tick that was already queued when stop ran does nothing.
            if (!mRunning) {
                return;
            }
            if (mSeconds > 0) {
                mSeconds--;
            }
            showTime();
            // The next tick is posted only while time remains; at 0 the chain ends with "00:00:00"
            // shown.
            if (mSeconds > 0) {
                mHandler.postDelayed(this, TICK);
            } else {
                mRunning = false;
            }
        }
    };

    public CountDownTimerView(Context context) {
        super(context);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTime(long seconds) {
        // Negative input is clamped to 0, so the text never shows a negative time.
        mSeconds = seconds < 0 ? 0 : seconds;
        showTime();
    }

    public void start() {
        // Removing any pending tick first keeps repeated start calls from running two chains at
        // once.
        stop();
        if (mSeconds > 0) {
            mRunning = true;
            mHandler.postDelayed(mTick, TICK);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    private void showTime() {
        // For example 3725 seconds gives 1 h, (3725 % 3600) / 60 = 2 min and 3725 % 60 = 5 s,
        // shown as "01:02:05"; past 99 hours the hours field simply widens.
        long hours = mSeconds / 3600;
        long minutes = (mSeconds % 3600) / 60;
        long seconds = mSeconds % 60;
        setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks so the Handler holds no pending callback after the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }
}
