/*
 * Butter Knife binding for the RefundOrderDetailsActivity in this package. The constructor
 * resolves twenty views by id under a root view and writes them into the activity's fields. unbind
 * nulls the same twenty fields, so the activity no longer holds the views. Binding must happen
 * after the layout is inflated and before any bound field is used, and unbind may run only once
 * for each binding.
 */
package com.talvario.malllib.refund.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.uielements.EmptyLayout;
import com.evrinex.talvario.shared.components.common.uielements.NoScrollListView;

public class RefundOrderDetailsActivity_ViewBinding implements Unbinder {
  private RefundOrderDetailsActivity target;

  @UiThread
  public RefundOrderDetailsActivity_ViewBinding(RefundOrderDetailsActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set, or
    // the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundOrderDetailsActivity_ViewBinding(RefundOrderDetailsActivity target, View source) {
    // Kept so that unbind can reach the activity later and clear its fields.
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws. The third argument
    // names the field in the error message.
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRefundOrderScrolView = Utils.findRequiredViewAsType(source, R.id.refund_order_scrollview, "field 'mRefundOrderScrolView'", ScrollView.class);
    target.mRefundState = Utils.findRequiredViewAsType(source, R.id.refund_state, "field 'mRefundState'", LinearLayout.class);
    target.tvRefundOrderDetailsStatus = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_details_status, "field 'tvRefundOrderDetailsStatus'", TextView.class);
    target.tvRefundOrderDetailsAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_details_amount_title, "field 'tvRefundOrderDetailsAmountTitle'", TextView.class);
    target.tvRefundOrderDetailsAmount = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_details_amount, "field 'tvRefundOrderDetailsAmount'", TextView.class);
    // NoScrollListView here, and EmptyLayout below, are the classes from the shared uielements
    // package, so the activity's fields must be declared with those types for the assignment to
    // compile.
    target.refundOrderDetailsListview = Utils.findRequiredViewAsType(source, R.id.refund_order_details_listview, "field 'refundOrderDetailsListview'", NoScrollListView.class);
    target.tvRefundAmountDetailsOrderid = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount_details_orderid, "field 'tvRefundAmountDetailsOrderid'", TextView.class);
    target.tvRefundAmountDetailsOrdertime = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount_details_ordertime, "field 'tvRefundAmountDetailsOrdertime'", TextView.class);
    target.tvRefundAmountDetailsOrderamount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount_details_orderamount, "field 'tvRefundAmountDetailsOrderamount'", TextView.class);
    target.tvRefundOrderDetailsText = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_details_text, "field 'tvRefundOrderDetailsText'", TextView.class);
    target.tvRefundOrderOk = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_ok, "field 'tvRefundOrderOk'", TextView.class);
    target.refundOrderDetailsLayout = Utils.findRequiredViewAsType(source, R.id.refund_order_details_layout, "field 'refundOrderDetailsLayout'", LinearLayout.class);
    target.refundOrderDetailsAmountLayout = Utils.findRequiredViewAsType(source, R.id.refund_order_details_amount_layout, "field 'refundOrderDetailsAmountLayout'", LinearLayout.class);
    target.tvRefuseText = Utils.findRequiredViewAsType(source, R.id.tv_refuse_text, "field 'tvRefuseText'", TextView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.refund_order_details_emptylayout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.mRefundOrderCallBusiness = Utils.findRequiredViewAsType(source, R.id.refundorder_call_business_layout, "field 'mRefundOrderCallBusiness'", RelativeLayout.class);
    target.mTvRefundOrderPhone = Utils.findRequiredViewAsType(source, R.id.tv_refundorder_number, "field 'mTvRefundOrderPhone'", TextView.class);
    target.mTvRefundOrderDetailsName = Utils.findRequiredViewAsType(source, R.id.refund_order_details_brand_name, "field 'mTvRefundOrderDetailsName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundOrderDetailsActivity target = this.target;
    // Rejects a second unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first marks the binding as used before the fields are cleared.
    this.target = null;

    // Clears every field set in the constructor, in the same order. Any field added to the
    // constructor needs a matching line here, or the activity keeps that view after unbind.
    target.tvCommonTitle = null;
    target.toolbar = null;
    target.mRefundOrderScrolView = null;
    target.mRefundState = null;
    target.tvRefundOrderDetailsStatus = null;
    target.tvRefundOrderDetailsAmountTitle = null;
    target.tvRefundOrderDetailsAmount = null;
    target.refundOrderDetailsListview = null;
    target.tvRefundAmountDetailsOrderid = null;
    target.tvRefundAmountDetailsOrdertime = null;
    target.tvRefundAmountDetailsOrderamount = null;
    target.tvRefundOrderDetailsText = null;
    target.tvRefundOrderOk = null;
    target.refundOrderDetailsLayout = null;
    target.refundOrderDetailsAmountLayout = null;
    target.tvRefuseText = null;
    target.mEmptyLayout = null;
    target.mRefundOrderCallBusiness = null;
    target.mTvRefundOrderPhone = null;
    target.mTvRefundOrderDetailsName = null;
  }
}
