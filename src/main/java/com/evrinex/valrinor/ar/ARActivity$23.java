package com.evrinex.valrinor.ar;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.helpers.AnalyticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ARActivity$23
        implements View.OnClickListener {
    final ARActivity activity;

    ARActivity$23(ARActivity paramARActivity) {
        this.activity = paramARActivity;
    }

    @Override
    @Instrumented
    public void onClick(View paramView) {
        NBSEventTraceEngine.onClickEventEnter(paramView, this);
        VdsAgent.onClick(this, paramView);
        // With no model selected the click does nothing, and no analytics event is sent.
        if (this.activity.selectedModel != null) {
            this.activity.infoVisible = !this.activity.infoVisible;
            this.activity.infoSwitch.setChecked(this.activity.infoVisible);
            this.activity.updateInfoDisplay(this.activity.infoVisible);
            // The flag, the switch and the layout change together so they never disagree.
            // INVISIBLE keeps the layout's space, unlike GONE.
            if (this.activity.infoVisible) {
                this.activity.infoLayout.setVisibility(0);
            } else {
                this.activity.infoLayout.setVisibility(4);
            }
            AnalyticsHelper.reportEvent("AR", "Click_Option", "Info");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
