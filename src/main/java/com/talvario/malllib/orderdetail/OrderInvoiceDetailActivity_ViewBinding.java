/*
 * Looks up each annotated view of OrderInvoiceDetailActivity by its id under a root view, stores
 * it in the matching field, and later clears those fields again. Construction does all lookups at
 * once. unbind may run only once, since a second call throws. The fields bound here must match the
 * @BindView fields of the activity one to one.
 */
package com.talvario.malllib.orderdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvario.malllib.R;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;

public class OrderInvoiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  private OrderInvoiceDetailActivity target;

  @UiThread
  public OrderInvoiceDetailActivity_ViewBinding(OrderInvoiceDetailActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so the whole layout
    // is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInvoiceDetailActivity_ViewBinding(OrderInvoiceDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.mCommonInvoiceContainer = Utils.findRequiredViewAsType(source, R.id.common_invoice_container, "field 'mCommonInvoiceContainer'", LinearLayout.class);
    target.mSpecialInvoiceContainer = Utils.findRequiredViewAsType(source, R.id.special_invoice_container, "field 'mSpecialInvoiceContainer'", LinearLayout.class);
    target.mTvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'mTvInvoiceType'", TextView.class);
    target.mTvInvoiceCategory = Utils.findRequiredViewAsType(source, R.id.tv_invoice_category, "field 'mTvInvoiceCategory'", TextView.class);
    target.mTvInvoiceCompany = Utils.findRequiredViewAsType(source, R.id.tv_invoice_company, "field 'mTvInvoiceCompany'", TextView.class);
    target.mTvInvoiceTaxpayerId = Utils.findRequiredViewAsType(source, R.id.tv_invoice_taxpayer_id, "field 'mTvInvoiceTaxpayerId'", TextView.class);
    target.mTvInvoiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_invoice_address, "field 'mTvInvoiceAddress'", TextView.class);
    target.mTvInvoicePhone = Utils.findRequiredViewAsType(source, R.id.tv_invoice_phone, "field 'mTvInvoicePhone'", TextView.class);
    target.mTvInvoiceBank = Utils.findRequiredViewAsType(source, R.id.tv_invoice_bank, "field 'mTvInvoiceBank'", TextView.class);
    target.mTvInvoiceBankId = Utils.findRequiredViewAsType(source, R.id.tv_invoice_bank_id, "field 'mTvInvoiceBankId'", TextView.class);
    target.mllInvoiceContainer = Utils.findRequiredViewAsType(source, R.id.invoice_container, "field 'mllInvoiceContainer'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInvoiceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the guard above rejects any later call.
    this.target = null;

    // Dropping the field references stops the activity from holding its views after unbinding.
    target.mCommonInvoiceContainer = null;
    target.mSpecialInvoiceContainer = null;
    target.mTvInvoiceType = null;
    target.mTvInvoiceCategory = null;
    target.mTvInvoiceCompany = null;
    target.mTvInvoiceTaxpayerId = null;
    target.mTvInvoiceAddress = null;
    target.mTvInvoicePhone = null;
    target.mTvInvoiceBank = null;
    target.mTvInvoiceBankId = null;
    target.mllInvoiceContainer = null;
    target.mEmptyView = null;
  }
}
