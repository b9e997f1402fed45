package com.valrinor.talvario.helpers.views;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrinor.talvario.helpers.ui.ActivityUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HSHudFragment$1 implements View.OnClickListener {

  final HSHudFragment this$0;

  HSHudFragment$1(HSHudFragment fragment) {
    this$0 = fragment;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    // The trace enter and exit calls bracket the click, so the back-stack pop is recorded inside
    // the trace.
    NBSEventTraceEngine.onClickEventEnter(v, this);
    VdsAgent.onClick(this, v);
    // Passes the class name as the back-stack key.
    ActivityUtils.popBackStack2(this$0.getActivity(), HSHudFragment.class.getName());
    NBSEventTraceEngine.onClickEventExit();
  }

}
