/*
 * Wires an ApplyRefundAdapter.ViewHolder to the views of one inflated refund row. The constructor
 * looks up each required view by id in the source view and stores it in the matching holder field.
 * unbind sets those same fields back to null. The constructor must run before any holder field is
 * read, and unbind may run only once, because a second call finds target already cleared and
 * throws.
 */
package com.evrinex.talvario.consumer.material.refund.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.view.AutoSplitTextView;

public class ApplyRefundAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it is set to null in unbind, which is how a repeated unbind is detected.
   */
  private ApplyRefundAdapter.ViewHolder target;

  @UiThread
  public ApplyRefundAdapter$ViewHolder_ViewBinding(ApplyRefundAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source; the typed lookups
    // also check the view's class.
    target.checkRefund = Utils.findRequiredViewAsType(source, R.id.check_refund, "field 'checkRefund'", CheckBox.class);
    target.ivRefundImage = Utils.findRequiredViewAsType(source, R.id.iv_refund_image, "field 'ivRefundImage'", ImageView.class);
    // Looked up without a type because the holder declares this field as a plain View.
    target.ivRefundImageDisable = Utils.findRequiredView(source, R.id.iv_refund_image_disable, "field 'ivRefundImageDisable'");
    target.tvRefundPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_price, "field 'tvRefundPrice'", TextView.class);
    target.tvRefundNum = Utils.findRequiredViewAsType(source, R.id.tv_refund_num, "field 'tvRefundNum'", TextView.class);
    target.tvRefundDeposit = Utils.findRequiredViewAsType(source, R.id.tv_refund_deposit, "field 'tvRefundDeposit'", TextView.class);
    target.llRefundPrice = Utils.findRequiredViewAsType(source, R.id.ll_refund_price, "field 'llRefundPrice'", LinearLayout.class);
    target.tvRefundName = Utils.findRequiredViewAsType(source, R.id.tv_refund_name, "field 'tvRefundName'", AutoSplitTextView.class);
    target.refundSku = Utils.findRequiredViewAsType(source, R.id.refund_sku, "field 'refundSku'", LinearLayout.class);
    target.txtPayAmount = Utils.findRequiredViewAsType(source, R.id.txt_pay_amount, "field 'txtPayAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRefundAdapter.ViewHolder target = this.target;
    // Clearing target before the fields means a second unbind reaches the throw above instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.checkRefund = null;
    target.ivRefundImage = null;
    target.ivRefundImageDisable = null;
    target.tvRefundPrice = null;
    target.tvRefundNum = null;
    target.tvRefundDeposit = null;
    target.llRefundPrice = null;
    target.tvRefundName = null;
    target.refundSku = null;
    target.txtPayAmount = null;
  }
}
