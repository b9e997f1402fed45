package com.evvenia.easyhomeplugin;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LoginActivity$2 implements View.OnClickListener {
    final LoginActivity loginActivity;

    LoginActivity$2(LoginActivity activity) {
        this.loginActivity = activity;
    }

    /**
     * Login runs between the trace enter and exit calls, so the whole login step is counted inside
     * the click event.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        this.loginActivity.doLogin();
        NBSEventTraceEngine.onClickEventExit();
    }
}
