package com.evrinex.valrinor.ar;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ARActivity$41
        implements View.OnClickListener {
    final ARActivity activity;

    ARActivity$41(ARActivity paramARActivity) {
        this.activity = paramARActivity;
    }

    @Override
    @Instrumented
    public void onClick(View paramView) {
        NBSEventTraceEngine.onClickEventEnter(paramView, this);
        VdsAgent.onClick(this, paramView);
        // The mode button delegates entirely to onModeClick, with the tracing enter and exit calls
        // kept around it.
        this.activity.onModeClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
