package com.evrinex.valrinor.ar;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ARActivity$3
        implements View.OnClickListener {
    final ARActivity activity;

    ARActivity$3(ARActivity paramARActivity) {
        this.activity = paramARActivity;
    }

    @Override
    @Instrumented
    public void onClick(View paramView) {
        NBSEventTraceEngine.onClickEventEnter(paramView, this);
        VdsAgent.onClick(this, paramView);
        this.activity.previewContainer.startAnimation(this.activity.previewExitAnimation);
        // hide the preview once the animation has run
        this.activity.handler.postDelayed(new ARActivity$3$1(this), 200L);
        NBSEventTraceEngine.onClickEventExit();
    }
}
