package com.evrinex.valrinor.ar;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ARActivity$34
        implements View.OnClickListener {
    final ARActivity activity;

    ARActivity$34(ARActivity paramARActivity) {
        this.activity = paramARActivity;
    }

    @Override
    @Instrumented
    public void onClick(View paramView) {
        // Only the tracing hooks run here; this click changes no state in the activity and opens
        // nothing.
        NBSEventTraceEngine.onClickEventEnter(paramView, this);
        VdsAgent.onClick(this, paramView);
        NBSEventTraceEngine.onClickEventExit();
    }
}
