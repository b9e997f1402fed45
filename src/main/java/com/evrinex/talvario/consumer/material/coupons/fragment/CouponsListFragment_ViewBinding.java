/*
 * Binds the coupon list and empty-state layout of a CouponsListFragment from its inflated layout
 * and nulls them on unbind. The constructor fails if either view id is missing or of the wrong
 * type. unbind works once: a second call throws because the stored target was already cleared.
 */
package com.evrinex.talvario.consumer.material.coupons.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.view.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;

public class CouponsListFragment_ViewBinding implements Unbinder {
  private CouponsListFragment target;

  @UiThread
  public CouponsListFragment_ViewBinding(CouponsListFragment target, View source) {
    this.target = target;

    target.mCouponListView = Utils.findRequiredViewAsType(source, R.id.coupon_refresh_list, "field 'mCouponListView'", SwipeRecyclerView.class);
    target.mCouponEmptyLayout = Utils.findRequiredViewAsType(source, R.id.coupon_empty_layout, "field 'mCouponEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCouponListView = null;
    target.mCouponEmptyLayout = null;
  }
}
