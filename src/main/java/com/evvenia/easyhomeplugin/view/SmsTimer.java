/*
 * Countdown that drives an SMS-code button: prepare disables it, each tick shows the whole seconds
 * left, and finishing or cancelling re-enables it with retry text.
 */
package com.evvenia.easyhomeplugin.view;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 短信计时器.
 */
public class SmsTimer extends CountDownTimer {

    private Button btn;

    public SmsTimer(Button btn) {
        // Defaults to a 60-second countdown that ticks once per second.
        this(btn, 60 * 1000, 1000);
    }

    public SmsTimer(Button btn, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
    }

    public void prepare() {
        // 设置倒计时不可选状态
        btn.setEnabled(false);
        btn.setText("获取中");
    }

    public void cancelTimer() {
        btn.setEnabled(true);
        btn.setText("再次获取");
        cancel();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59,400 ms left displays as 59.
        long second = millisUntilFinished / 1000;
        btn.setEnabled(false);
        btn.setText(second + "秒");
    }


    @Override
    public void onFinish() {
        btn.setEnabled(true);
        btn.setText("重新获取");
        btn.setClickable(true);
    }

    public void onDestroy() {
        // Cancels first so that no later tick reaches the button after it is dropped.
        cancel();
        btn = null;
    }



}
