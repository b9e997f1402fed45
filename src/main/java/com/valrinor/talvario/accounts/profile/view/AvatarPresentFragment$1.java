package com.valrinor.talvario.accounts.profile.view;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click handler for the avatar preview; closes the preview by popping the back stack back to the
 * AvatarPresentFragment entry.
 */
@NBSInstrumented
class AvatarPresentFragment$1 implements View.OnClickListener {
    final /* synthetic */ AvatarPresentFragment this$0;

    AvatarPresentFragment$1(final AvatarPresentFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        // The trace enter and exit calls bracket the pop, so the exit call must stay last.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        ActivityUtils.popBackStack2(this.this$0.getActivity(), AvatarPresentFragment.class.getName());
        NBSEventTraceEngine.onClickEventExit();
    }
}
