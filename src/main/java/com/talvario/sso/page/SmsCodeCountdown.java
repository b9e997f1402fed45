/*
 * Drives the one shared 60-second SMS-code countdown for one listener at a time. start attaches
 * the view and begins a Timer whose background task hands each remaining second to a handler,
 * which turns it into tick or reset calls. cancelTimer stops ticking, and release also detaches
 * the view.
 */
package com.talvario.sso.page;

import android.annotation.SuppressLint;

import com.talvario.sso.callback.CallbackHandler;
import com.talvario.sso.user.contract.PhoneContract;

import java.util.Timer;
import java.util.TimerTask;

public class SmsCodeCountdown {
    private static SmsCodeCountdown instance;
    private Timer timer;
    /**
     * Starts at 60, so the task sends 60 through 0 as ticks and then -1 as the reset signal, which
     * is 62 events over about 61 seconds.
     */
    private int secondsLeft = 60;
    private CallbackHandler handler;
    private PhoneContract.CountdownListener view;

    public static SmsCodeCountdown getInstance() {
        if (instance == null) {
            instance = new SmsCodeCountdown();
        }
        return instance;
    }

    @SuppressLint("HandlerLeak")
    public void start(PhoneContract.CountdownListener view) {
        this.view = view;
        view.onCountdownFinish();

        // The old timer and its queued messages are stopped before the count is reset, so two
        // countdowns never write to the view at once.
        cancelTimer();
        secondsLeft = 60;
        final Timer current = new Timer();
        timer = current;
        handler = new CallbackHandler() {
            @Override
            public void onEvent(int event) {
                // The view is read from the field on each event, so after release clears it any
                // late event is dropped.
                if (SmsCodeCountdown.this.view != null) {
                    if (event >= 0) {
                        SmsCodeCountdown.this.view.onCountdownTick(event);
                    } else {
                        SmsCodeCountdown.this.view.onCountdownReset();
                    }
                }

            }
        };

        timer.schedule(new TimerTask() {
            //设置新线程
            @Override
            public void run() {
                handler.sendEvent(secondsLeft);
                // The -1 event is sent before the timer is cancelled, so the view always gets
                // onCountdownReset at the end.
                if (secondsLeft < 0) {
                    current.cancel();
                } else {
                    secondsLeft--;
                }
            }
        }, 0, 1000);
    }

    /**
     * Stops further ticks and clears pending messages; the view stays attached until release.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void release() {
        cancelTimer();
        this.handler = null;
        this.view = null;
        this.timer = null;
    }
}
