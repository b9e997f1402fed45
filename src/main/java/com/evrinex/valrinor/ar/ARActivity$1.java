package com.evrinex.valrinor.ar;

import android.os.Handler;
import android.os.Message;

class ARActivity$1
        extends Handler {
    final ARActivity activity;

    ARActivity$1(ARActivity paramARActivity) {
        this.activity = paramARActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Resets capture state: pending items are dropped, processing ends and the capture button
        // takes input again.
        if (msg.what == 512) {
            this.activity.pendingItems.clear();
            this.activity.processing = false;
            this.activity.captureButton.setEnabled(true);
        } else if (msg.what == this.activity.recordTickMessage) {
            // one tick every 25 ms, so 40 ticks make a second
            this.activity.recordCount++;
            this.activity.recordProgress.setProgress(this.activity.recordCount);
            if (this.activity.recordCount < 400) {
                this.activity.recordTimeText.setText("00:0" + this.activity.recordCount / 40);
            } else {
                this.activity.recordTimeText.setText("00:" + this.activity.recordCount / 40);
            }
            // Re-posting keeps the ticks going until the message is removed; for example, 120
            // ticks show "00:03" and 400 show "00:10".
            sendEmptyMessageDelayed(this.activity.recordTickMessage, 25L);
        }
    }
}
