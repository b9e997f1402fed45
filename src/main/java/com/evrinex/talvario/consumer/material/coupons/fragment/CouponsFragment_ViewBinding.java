/*
 * Binds the tab strip and pager of a CouponsFragment from its inflated layout and clears them on
 * unbind. The constructor fails if either view id is missing or of the wrong type. unbind works
 * once: a second call throws because the stored target is already null.
 */
package com.evrinex.talvario.consumer.material.coupons.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.uielements.tablayout.SlidingTabLayout;

public class CouponsFragment_ViewBinding implements Unbinder {
  private CouponsFragment target;

  @UiThread
  public CouponsFragment_ViewBinding(CouponsFragment target, View source) {
    this.target = target;

    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.coupon_sliding_tablayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mCouponsViewPager = Utils.findRequiredViewAsType(source, R.id.coupon_viewpager, "field 'mCouponsViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mCouponsViewPager = null;
  }
}
