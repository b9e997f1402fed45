package com.evrinex.valrinor.ar;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ARActivity$2
        implements View.OnClickListener {
    final ARActivity activity;

    ARActivity$2(ARActivity paramARActivity) {
        this.activity = paramARActivity;
    }

    @Override
    @Instrumented
    public void onClick(View paramView) {
        NBSEventTraceEngine.onClickEventEnter(paramView, this);
        VdsAgent.onClick(this, paramView);
        // Exactly one source is passed. It is the video path when the preview holds a video,
        // otherwise the captured bitmap, and the other argument is null.
        if (this.activity.previewIsVideo) {
            this.activity.shareCapture(null, this.activity.videoPath);
        } else {
            this.activity.shareCapture(this.activity.capturedBitmap, null);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
