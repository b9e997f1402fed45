package com.evrinex.valrinor;

import android.view.View;

import com.evrinex.valrinor.util.AppCache;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.threed.jpct.SimpleVector;

@NBSInstrumented
class AnalyzeActivity$4
  implements View.OnClickListener
{
  final AnalyzeActivity this$0;

  AnalyzeActivity$4(AnalyzeActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  @Instrumented
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    VdsAgent.onClick(this, view);
    // Disabled before the launch so a repeated tap cannot open a second real-scale screen.
    this.this$0.scaleButton.setEnabled(false);
    // When points is set, it must hold at least five entries. Each is copied into a new
    // SimpleVector for the scale points.
    if (this.this$0.photoModel.points != null)
    {
      AppCache.setScalePoints(new SimpleVector[5]);
      for (int i = 0; i < 5; ++i)
        AppCache.getScalePoints()[i] = new SimpleVector(this.this$0.photoModel.points[i]);
    }
    // hand the current model over to the real-scale screen
    AppCache.photoModel = this.this$0.photoModel;
    // Forwards this intent's document_background extra and the current editMode.
    RealScaleActivity.start(this.this$0, this.this$0.getIntent().getStringExtra("document_background"), this.this$0.editMode);
    this.this$0.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    NBSEventTraceEngine.onClickEventExit();
  }
}
