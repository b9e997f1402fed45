/*
 * Binds every view field of a CommitOrderAdapter.ChildViewHolder to the matching view inside one
 * commodity row, and clears those fields again on unbind. The constructor looks each id up under
 * the given source view and casts it to the field's declared type. unbind works at most once: it
 * drops the held holder first, so a second call fails.
 */
package com.evrinex.talvario.consumer.material.commitorder.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.view.AutoSplitTextView;

public class CommitOrderAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled in; it is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  private CommitOrderAdapter.ChildViewHolder target;

  /**
   * Construct on the UI thread with the inflated row as source. Each lookup is required: a missing
   * id, or a view of another class, stops construction with an exception whose message carries the
   * quoted field description.
   */
  @UiThread
  public CommitOrderAdapter$ChildViewHolder_ViewBinding(CommitOrderAdapter.ChildViewHolder target,
      View source) {
    // Kept before any lookup so that unbind can later reach the same holder.
    this.target = target;

    target.tvSelectData = Utils.findRequiredViewAsType(source, R.id.tv_select_date, "field 'tvSelectData'", TextView.class);
    target.ivCommitImage = Utils.findRequiredViewAsType(source, R.id.iv_commit_image, "field 'ivCommitImage'", ImageView.class);
    target.tvCommitPrice = Utils.findRequiredViewAsType(source, R.id.tv_commit_price, "field 'tvCommitPrice'", TextView.class);
    target.tvCommitNum = Utils.findRequiredViewAsType(source, R.id.tv_commit_num, "field 'tvCommitNum'", TextView.class);
    target.tvCommitDeposit = Utils.findRequiredViewAsType(source, R.id.tv_commit_deposit, "field 'tvCommitDeposit'", TextView.class);
    // The name and sku fields are cast to AutoSplitTextView, so the layout must declare those two
    // ids with that view class, not a plain TextView.
    target.tvCommitName = Utils.findRequiredViewAsType(source, R.id.tv_commit_name, "field 'tvCommitName'", AutoSplitTextView.class);
    target.tvCommitSku = Utils.findRequiredViewAsType(source, R.id.tv_commit_sku, "field 'tvCommitSku'", AutoSplitTextView.class);
    target.tvCommitDate = Utils.findRequiredViewAsType(source, R.id.tv_commit_date, "field 'tvCommitDate'", TextView.class);
    // The id and field spelling 'selct' must stay matched to the layout resource; renaming only
    // one side breaks the lookup.
    target.rlSelctDate = Utils.findRequiredViewAsType(source, R.id.rl_selct_date, "field 'rlSelctDate'", RelativeLayout.class);
    target.tvCommitInvoice = Utils.findRequiredViewAsType(source, R.id.tv_commit_invoice, "field 'tvCommitInvoice'", TextView.class);
    target.rlSelectInvoice = Utils.findRequiredViewAsType(source, R.id.rl_select_invoice, "field 'rlSelectInvoice'", RelativeLayout.class);
    target.selectInvoiceLayout = Utils.findRequiredViewAsType(source, R.id.select_invoice_layout, "field 'selectInvoiceLayout'", LinearLayout.class);
    target.tvTreraceDiscount = Utils.findRequiredViewAsType(source, R.id.tv_trerace_discount, "field 'tvTreraceDiscount'", TextView.class);
    target.treraceDiscountLayout = Utils.findRequiredViewAsType(source, R.id.trerace_discount_layout, "field 'treraceDiscountLayout'", LinearLayout.class);
    target.tvBusinessDiscount = Utils.findRequiredViewAsType(source, R.id.tv_business_discount, "field 'tvBusinessDiscount'", TextView.class);
    target.businessDiscountLayout = Utils.findRequiredViewAsType(source, R.id.business_discount_layout, "field 'businessDiscountLayout'", LinearLayout.class);
    target.etCommitMessage = Utils.findRequiredViewAsType(source, R.id.et_commit_message, "field 'etCommitMessage'", EditText.class);
    target.tvBrandSubtotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_brand_subtotal_amount, "field 'tvBrandSubtotalAmount'", TextView.class);
    target.tvBrandSubtotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_brand_subtotal_number, "field 'tvBrandSubtotalNumber'", TextView.class);
    target.brandSubtotalLayout = Utils.findRequiredViewAsType(source, R.id.brand_subtotal_layout, "field 'brandSubtotalLayout'", LinearLayout.class);
    target.tvTellNumber = Utils.findRequiredViewAsType(source, R.id.tv_tell_number, "field 'tvTellNumber'", TextView.class);
    target.callBusinessLayout = Utils.findRequiredViewAsType(source, R.id.call_business_layout, "field 'callBusinessLayout'", RelativeLayout.class);
    target.consultBusinessLayout = Utils.findRequiredViewAsType(source, R.id.consult_business_layout, "field 'consultBusinessLayout'", LinearLayout.class);
    // The field name differs from the id it reads (commit_foot_view), so a rename has to be made
    // in both the layout and this line.
    target.mFootView = Utils.findRequiredViewAsType(source, R.id.commit_foot_view, "field 'mFootView'", LinearLayout.class);
    target.protocolTxtView = Utils.findRequiredViewAsType(source, R.id.txt_commit_protocol, "field 'protocolTxtView'", TextView.class);
    target.protocolView = Utils.findRequiredViewAsType(source, R.id.rl_commit_buy_protocol, "field 'protocolView'", RelativeLayout.class);
    target.selectCouponLayout = Utils.findRequiredViewAsType(source, R.id.select_coupon_layout, "field 'selectCouponLayout'", LinearLayout.class);
    target.rlSelectCoupon = Utils.findRequiredViewAsType(source, R.id.rl_select_coupon, "field 'rlSelectCoupon'", RelativeLayout.class);
    target.tvCommitCoupon = Utils.findRequiredViewAsType(source, R.id.tv_commit_coupon, "field 'tvCommitCoupon'", TextView.class);
    // selectServiceStore is bound to the ll_ id, while rlCommitServiceStore two lines below takes
    // the rl_ id of the same name.
    target.selectServiceStore = Utils.findRequiredViewAsType(source, R.id.ll_commit_service_store, "field 'selectServiceStore'", LinearLayout.class);
    target.rlCommitServiceStore = Utils.findRequiredViewAsType(source, R.id.rl_commit_service_store, "field 'rlCommitServiceStore'", RelativeLayout.class);
    target.txtCommitSelectStore = Utils.findRequiredViewAsType(source, R.id.txt_commit_select_store, "field 'txtCommitSelectStore'", TextView.class);
  }

  /**
   * Releases the view references held by the holder so the row's views are no longer reachable
   * through it.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommitOrderAdapter.ChildViewHolder target = this.target;
    // Calling unbind twice, or after the target was cleared, throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as released even while the fields are still
    // being nulled.
    this.target = null;

    // Each field the constructor filled is nulled here in the same order; a new binding needs a
    // matching line in both places. remarkWatcher is not bound here, so it is left untouched.
    target.tvSelectData = null;
    target.ivCommitImage = null;
    target.tvCommitPrice = null;
    target.tvCommitNum = null;
    target.tvCommitDeposit = null;
    target.tvCommitName = null;
    target.tvCommitSku = null;
    target.tvCommitDate = null;
    target.rlSelctDate = null;
    target.tvCommitInvoice = null;
    target.rlSelectInvoice = null;
    target.selectInvoiceLayout = null;
    target.tvTreraceDiscount = null;
    target.treraceDiscountLayout = null;
    target.tvBusinessDiscount = null;
    target.businessDiscountLayout = null;
    target.etCommitMessage = null;
    target.tvBrandSubtotalAmount = null;
    target.tvBrandSubtotalNumber = null;
    target.brandSubtotalLayout = null;
    target.tvTellNumber = null;
    target.callBusinessLayout = null;
    target.consultBusinessLayout = null;
    target.mFootView = null;
    target.protocolTxtView = null;
    target.protocolView = null;
    target.selectCouponLayout = null;
    target.rlSelectCoupon = null;
    target.tvCommitCoupon = null;
    target.selectServiceStore = null;
    target.rlCommitServiceStore = null;
    target.txtCommitSelectStore = null;
  }
}
