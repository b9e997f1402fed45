package com.evrinex.valrinor.ar;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ARActivity$12
        implements View.OnClickListener {
    final ARActivity activity;

    ARActivity$12(ARActivity paramARActivity) {
        this.activity = paramARActivity;
    }

    @Override
    @Instrumented
    public void onClick(View paramView) {
        NBSEventTraceEngine.onClickEventEnter(paramView, this);
        VdsAgent.onClick(this, paramView);
        // The back button only delegates to onBackClick. The tracing enter and exit calls bracket
        // the click and must stay paired.
        this.activity.onBackClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
