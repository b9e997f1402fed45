package com.evrinex.valrinor.ar;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ARActivity$42
        implements View.OnClickListener {
    final ARActivity activity;

    ARActivity$42(ARActivity paramARActivity) {
        this.activity = paramARActivity;
    }

    @Override
    @Instrumented
    public void onClick(View paramView) {
        NBSEventTraceEngine.onClickEventEnter(paramView, this);
        VdsAgent.onClick(this, paramView);
        // The first click only initializes; nothing else is shown until a later click.
        if (!this.activity.initialized) {
            this.activity.initialize();
            // Each early return closes the tracing bracket itself.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Later clicks step forward: an open guide gives way to the menu, otherwise any open menu
        // closes and the options appear.
        if (this.activity.guideLayout.getVisibility() == 0) {
            this.activity.hideGuide();
            this.activity.guideLayout.setVisibility(8);
            this.activity.menuLayout.setVisibility(0);
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (this.activity.menuLayout.getVisibility() == 0) {
            this.activity.hideMenu();
            this.activity.menuLayout.setVisibility(8);
        }
        this.activity.showOptions();
        NBSEventTraceEngine.onClickEventExit();
    }
}
