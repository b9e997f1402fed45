package com.evrinex.valrinor.ar;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.valrinor.talvario.helpers.AnalyticsHelper;

class ARActivity$44
        implements View.OnTouchListener {
    final ARActivity activity;

    ARActivity$44(ARActivity paramARActivity) {
        this.activity = paramARActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Any touch first dismisses an open popup.
        if (this.activity.popupLayout.getVisibility() == 0) {
            this.activity.hidePopup();
            this.activity.popupLayout.setVisibility(8);
        }
        // Masking drops the pointer index; 0 is DOWN, 1 is UP and 2 is MOVE.
        int action = event.getAction() & 0xFF;
        if (action == 0) {
            this.activity.pressTime = System.currentTimeMillis();
            if (!this.activity.initialized) {
                this.activity.initialize();
            }
            if (this.activity.menuLayout.getVisibility() == 0) {
                this.activity.hideMenu();
                this.activity.menuLayout.setVisibility(8);
            }
        }
        // holding longer than a second switches to video
        if (action == 2 && System.currentTimeMillis() - this.activity.pressTime > 1000L && !this.activity.longPressed) {
            this.activity.longPressed = true;
            this.activity.captureButton.setAlpha(0.5F);
            this.activity.controlLayout.setVisibility(4);
            this.activity.prepareVideo();
        }
        if (action == 1) {
            // a short tap takes a photo
            if (System.currentTimeMillis() - this.activity.pressTime < 1000L && !this.activity.longPressed) {
                this.activity.tipView.setVisibility(4);
                this.activity.takePhoto();
                AnalyticsHelper.reportEvent("AR", "Click_Option", "Photos");
            }
            // longPressed stays set once recording is scheduled, so the next tap skips the photo
            // and reaches the stop branch below.
            if (this.activity.canRecordVideo() && this.activity.longPressed && !this.activity.recordService.isRecording()) {
                this.activity.captureButton.setAlpha(1.0F);
                this.activity.handler.postDelayed(new ARActivity$44$1(this), 100L);
                AnalyticsHelper.reportEvent("AR", "Click_Option", "Video");
            } else {
                if (this.activity.recordService.isRecording()) {
                    Log.d("zm", "recordCount= " + this.activity.recordCount);
                    // Under 15 seconds the scheduled stop is cancelled and run now; 599 ticks give
                    // 14, while 600 give 15 and are left alone.
                    if (this.activity.recordCount / 40 < 15) {
                        this.activity.handler.removeCallbacks(this.activity.stopRecordRunnable);
                        this.activity.stopRecordRunnable.run();
                    }
                }
                this.activity.longPressed = false;
                if (this.activity.captureButton.isEnabled()) {
                    this.activity.controlLayout.setVisibility(0);
                }
                this.activity.captureButton.setAlpha(1.0F);
                this.activity.pressTime = 0L;
            }
        }
        // Consuming every event keeps the whole gesture with this listener.
        return true;
    }
}
