/*
 * Binds HomeCaseFragment's view pager, tab layout and toolbar from its inflated view, and clears
 * them again on unbind.
 */
package com.evrinex.talvario.consumer.newhome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.tablayout.SlidingTabLayout;

public class HomeCaseFragment_ViewBinding implements Unbinder {
  private HomeCaseFragment target;

  @UiThread
  public HomeCaseFragment_ViewBinding(HomeCaseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the view or the view has another
    // type. The quoted field name appears in that error message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_case_container, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_common, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCaseFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding the views after they are gone.
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mToolbar = null;
  }
}
