/*
 * Wires a RefundOrderDetailsAdapter.ViewHolder to the views of one inflated details row. The
 * constructor finds each required view by id in source, checks its type and stores it in the
 * holder's field. unbind nulls those same fields. unbind can run only once, because a second call
 * finds target cleared and throws.
 */
package com.evrinex.talvario.consumer.material.refund.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.view.AutoSplitTextView;

public class RefundOrderDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; null after unbind, which is how a second unbind is detected.
   */
  private RefundOrderDetailsAdapter.ViewHolder target;

  @UiThread
  public RefundOrderDetailsAdapter$ViewHolder_ViewBinding(RefundOrderDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view has a
    // different class.
    target.ivRefundOrderDetailsImage = Utils.findRequiredViewAsType(source, R.id.iv_refund_order_details_image, "field 'ivRefundOrderDetailsImage'", ImageView.class);
    target.tvRefundOrderDetailsPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_details_price, "field 'tvRefundOrderDetailsPrice'", TextView.class);
    target.tvRefundOrderDetailsNum = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_details_num, "field 'tvRefundOrderDetailsNum'", TextView.class);
    target.llCommitPrice = Utils.findRequiredViewAsType(source, R.id.ll_commit_price, "field 'llCommitPrice'", LinearLayout.class);
    target.tvCommitName = Utils.findRequiredViewAsType(source, R.id.tv_commit_name, "field 'tvCommitName'", AutoSplitTextView.class);
    target.refundOrderDetailsSku = Utils.findRequiredViewAsType(source, R.id.refund_order_details_sku, "field 'refundOrderDetailsSku'", LinearLayout.class);
    target.tvRefundOrderDetailsAllAmount = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_details_all_amount, "field 'tvRefundOrderDetailsAllAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundOrderDetailsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that a repeated unbind reaches the throw instead of running
    // again.
    this.target = null;

    // Releases the holder's references to the row's views.
    target.ivRefundOrderDetailsImage = null;
    target.tvRefundOrderDetailsPrice = null;
    target.tvRefundOrderDetailsNum = null;
    target.llCommitPrice = null;
    target.tvCommitName = null;
    target.refundOrderDetailsSku = null;
    target.tvRefundOrderDetailsAllAmount = null;
  }
}
