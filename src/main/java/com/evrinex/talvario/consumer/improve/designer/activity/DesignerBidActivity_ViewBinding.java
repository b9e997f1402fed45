/*
 * Finds the activity's tab strip and pager by id, assigns them to its annotated fields, and sets
 * them back to null on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails when a view is missing or has the wrong type.
 */
package com.evrinex.talvario.consumer.improve.designer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.uielements.tablayout.SlidingTabLayout;

public class DesignerBidActivity_ViewBinding implements Unbinder {
  private DesignerBidActivity target;

  @UiThread
  public DesignerBidActivity_ViewBinding(DesignerBidActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DesignerBidActivity_ViewBinding(DesignerBidActivity target, View source) {
    this.target = target;

    target.mTlProjectNavigate = Utils.findRequiredViewAsType(source, R.id.tab_home_navigate, "field 'mTlProjectNavigate'", SlidingTabLayout.class);
    target.mVpDesignerProject = Utils.findRequiredViewAsType(source, R.id.vp_home_content, "field 'mVpDesignerProject'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignerBidActivity target = this.target;
    // The target is cleared after the first unbind, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlProjectNavigate = null;
    target.mVpDesignerProject = null;
  }
}
