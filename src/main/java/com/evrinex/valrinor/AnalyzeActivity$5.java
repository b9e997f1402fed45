package com.evrinex.valrinor;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AnalyzeActivity$5
  implements View.OnClickListener
{
  final AnalyzeActivity this$0;

  AnalyzeActivity$5(AnalyzeActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  @Instrumented
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    VdsAgent.onClick(this, view);
    // All done-button work happens in the activity's onDoneClick; this listener only wraps it in
    // click tracing.
    this.this$0.onDoneClick();
    NBSEventTraceEngine.onClickEventExit();
  }
}
