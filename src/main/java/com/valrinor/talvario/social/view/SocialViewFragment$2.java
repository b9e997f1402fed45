package com.valrinor.talvario.social.view;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.social.SocialCallbacks;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click listener for the back button, holding the outer fragment to reach its callbacks.
 */
@NBSInstrumented
class SocialViewFragment$2 implements View.OnClickListener {

    final SocialViewFragment this$0;

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The callbacks may be gone, and then the click does nothing. onClickEventExit runs on
        // both branches, so every enter call is paired with an exit.
        SocialCallbacks socialcallbacks = (SocialCallbacks) this$0.callbacksRef.get();
        if (socialcallbacks == null) {
            NBSEventTraceEngine.onClickEventExit();
        } else {
            socialcallbacks.onBackClicked();
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    SocialViewFragment$2(SocialViewFragment socialviewfragment) {
        this.this$0 = socialviewfragment;
    }
}
