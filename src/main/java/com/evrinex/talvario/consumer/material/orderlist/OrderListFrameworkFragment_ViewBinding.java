/*
 * Binds the tab bar and view pager fields of an OrderListFrameworkFragment to views in its
 * inflated layout, and clears those fields again on unbind.
 */
package com.evrinex.talvario.consumer.material.orderlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.uielements.tablayout.SlidingTabLayout;

public class OrderListFrameworkFragment_ViewBinding implements Unbinder {
  private OrderListFrameworkFragment target;

  @UiThread
  public OrderListFrameworkFragment_ViewBinding(OrderListFrameworkFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view id is missing or has a different type, and names the
    // field in the message.
    target.mTlProjectNavigate = Utils.findRequiredViewAsType(source, R.id.tab_home_navigate, "field 'mTlProjectNavigate'", SlidingTabLayout.class);
    target.mVpDesignerProject = Utils.findRequiredViewAsType(source, R.id.vp_home_content, "field 'mVpDesignerProject'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFrameworkFragment target = this.target;
    // A second unbind fails here instead of running twice; the target reference is dropped before
    // its fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlProjectNavigate = null;
    target.mVpDesignerProject = null;
  }
}
