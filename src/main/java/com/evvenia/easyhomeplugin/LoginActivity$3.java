package com.evvenia.easyhomeplugin;

import android.view.View;

import com.melvitix.framework.route.ProgressRouter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LoginActivity$3 implements View.OnClickListener {
    final LoginActivity loginActivity;

    LoginActivity$3(LoginActivity activity) {
        this.loginActivity = activity;
    }

    /**
     * Opens the "StaffLoan" route with a progress indicator and no parameters; the route call sits
     * between the trace enter and exit calls.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);

        ProgressRouter.openRouteWithProgress(this.loginActivity, "StaffLoan", null);
        NBSEventTraceEngine.onClickEventExit();
    }
}
