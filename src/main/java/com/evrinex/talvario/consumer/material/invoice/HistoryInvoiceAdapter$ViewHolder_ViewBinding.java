/*
 * Looks up the company TextView in an invoice row and stores it in
 * HistoryInvoiceAdapter.ViewHolder, then clears that reference again when unbind is called.
 */
package com.evrinex.talvario.consumer.material.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrinex.talvario.consumer.R;

public class HistoryInvoiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryInvoiceAdapter.ViewHolder target;

  @UiThread
  public HistoryInvoiceAdapter$ViewHolder_ViewBinding(HistoryInvoiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source, and the quoted field name is
    // what its error message reports.
    target.itemHistoryInvoiceCompany = Utils.findRequiredViewAsType(source, R.id.item_history_invoice_company, "field 'itemHistoryInvoiceCompany'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryInvoiceAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemHistoryInvoiceCompany = null;
  }
}
