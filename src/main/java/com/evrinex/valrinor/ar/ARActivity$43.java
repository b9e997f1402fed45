package com.evrinex.valrinor.ar;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ARActivity$43
        implements View.OnClickListener {
    final ARActivity activity;

    ARActivity$43(ARActivity paramARActivity) {
        this.activity = paramARActivity;
    }

    @Override
    @Instrumented
    public void onClick(View paramView) {
        NBSEventTraceEngine.onClickEventEnter(paramView, this);
        VdsAgent.onClick(this, paramView);
        // The popup is dismissed through hidePopup, then set to GONE so it no longer takes layout
        // space or receives touches.
        this.activity.hidePopup();
        this.activity.popupLayout.setVisibility(8);
        NBSEventTraceEngine.onClickEventExit();
    }
}
