/*
 * Connects the nine view fields of a coupon list item holder to views in the item layout, and
 * clears them again on unbind. The constructor looks up each id in the given source view and casts
 * it to the declared widget type. Unbind works once: it drops the held target and nulls each
 * field, and a second call throws.
 */
package com.evrinex.talvario.consumer.material.coupons.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;

public class CouponsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponsListAdapter.ViewHolder target;

  @UiThread
  public CouponsListAdapter$ViewHolder_ViewBinding(CouponsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing or the view has
    // another widget class, so layout edits must keep these ids and types.
    target.mItemCouponLayout = Utils.findRequiredViewAsType(source, R.id.item_coupon_layout, "field 'mItemCouponLayout'", FrameLayout.class);
    target.textCouponType = Utils.findRequiredViewAsType(source, R.id.text_coupon_type, "field 'textCouponType'", TextView.class);
    target.textCouponValue = Utils.findRequiredViewAsType(source, R.id.text_coupon_value, "field 'textCouponValue'", TextView.class);
    target.textCouponEnableValue = Utils.findRequiredViewAsType(source, R.id.text_coupon_enable_value, "field 'textCouponEnableValue'", TextView.class);
    target.textCouponEndTime = Utils.findRequiredViewAsType(source, R.id.text_coupon_end_time, "field 'textCouponEndTime'", TextView.class);
    target.buttonRule = Utils.findRequiredViewAsType(source, R.id.button_rule, "field 'buttonRule'", LinearLayout.class);
    target.couponBg = Utils.findRequiredViewAsType(source, R.id.coupon_bg, "field 'couponBg'", ImageView.class);
    // The enable-state field is read from the image_disable_state id; the adapter uses it for the
    // used and expired badges.
    target.imageEnableState = Utils.findRequiredViewAsType(source, R.id.image_disable_state, "field 'imageEnableState'", ImageView.class);
    target.imageSelectState = Utils.findRequiredViewAsType(source, R.id.image_select_state, "field 'imageSelectState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsListAdapter.ViewHolder target = this.target;
    // Clearing the target first makes a repeated unbind throw rather than silently null the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemCouponLayout = null;
    target.textCouponType = null;
    target.textCouponValue = null;
    target.textCouponEnableValue = null;
    target.textCouponEndTime = null;
    target.buttonRule = null;
    target.couponBg = null;
    target.imageEnableState = null;
    target.imageSelectState = null;
  }
}
