/*
 * On click, sends the clicked view and the "itemId" string from the fragment's arguments to the
 * fragment's callback, and does nothing when there is no callback; trace enter and exit calls
 * bracket the handler.
 */
package com.valrinor.talvario.emptyroom.view;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DetailClickListener implements View.OnClickListener {

    final HSEmptyRoomDetailFragment fragment;

    DetailClickListener(HSEmptyRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        if (fragment.callback != null) {
            // The arguments are read only when a callback exists.
            final String itemId = fragment.getArguments().getString("itemId");
            fragment.callback.onItemClicked(v, itemId);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
