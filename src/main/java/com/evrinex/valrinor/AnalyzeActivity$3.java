package com.evrinex.valrinor;

import android.view.View;

import com.evrinex.valrinor.util.AppCache;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.threed.jpct.SimpleVector;

import java.util.Arrays;

@NBSInstrumented
class AnalyzeActivity$3
  implements View.OnClickListener
{
  final AnalyzeActivity this$0;

  AnalyzeActivity$3(AnalyzeActivity activity)
  {
    this.this$0 = activity;
  }

  /**
   * Undoes edits by writing every value the activity saved back into AppCache and the photo model,
   * then closes with result 0 (RESULT_CANCELED).
   */
  @Override
  @Instrumented
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    VdsAgent.onClick(this, view);
    if (!this.this$0.editMode)
    {
      this.this$0.setResult(0);
      this.this$0.finish();
    }
    // copy the activity's saved values back into AppCache
    if (this.this$0.savedCorners != null)
      AppCache.setCorners(Arrays.copyOf(this.this$0.savedCorners, this.this$0.savedCorners.length));
    else
      AppCache.setCorners((SimpleVector[])null);
    // A null saved value clears the cache entry instead of keeping the current one. Arrays.copyOf
    // gives AppCache its own array but shares the SimpleVector elements.
    if (this.this$0.savedScalePoints != null)
      AppCache.setScalePoints(Arrays.copyOf(this.this$0.savedScalePoints, this.this$0.savedScalePoints.length));
    else
      AppCache.setScalePoints((SimpleVector[])null);
    AppCache.cameraFov = this.this$0.savedCameraFov;
    AppCache.cameraHeight = this.this$0.savedCameraHeight;
    // The saved angles are passed as they are, without the copy used for the other arrays.
    AppCache.setCameraAngles(this.this$0.savedCameraAngles);
    AppCache.horizon = this.this$0.savedHorizon;
    if (this.this$0.savedProjection != null)
      AppCache.setProjection(Arrays.copyOf(this.this$0.savedProjection, this.this$0.savedProjection.length));
    else
      AppCache.setProjection((float[])null);
    // Position and target are rebuilt as new SimpleVector objects rather than shared.
    if (this.this$0.savedCameraPosition != null)
      AppCache.setCameraPosition(new SimpleVector(this.this$0.savedCameraPosition));
    else
      AppCache.setCameraPosition((SimpleVector)null);
    if (this.this$0.savedCameraTarget != null)
      AppCache.setCameraTarget(new SimpleVector(this.this$0.savedCameraTarget));
    else
      AppCache.setCameraTarget((SimpleVector)null);
    if (this.this$0.savedPoints != null)
      this.this$0.photoModel.points = Arrays.copyOf(this.this$0.savedPoints, this.this$0.savedPoints.length);
    else
      this.this$0.photoModel.points = null;
    AppCache.analysisState = this.this$0.savedAnalysisState;
    this.this$0.setResult(0);
    this.this$0.finish();
    NBSEventTraceEngine.onClickEventExit();
  }
}
