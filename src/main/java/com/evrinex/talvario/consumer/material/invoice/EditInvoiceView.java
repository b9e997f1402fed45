/*
 * Callbacks the invoice screen implements for loading state, invoice list results and invoice
 * creation.
 */
package com.evrinex.talvario.consumer.material.invoice;

public interface EditInvoiceView {
    void createInvoiceSuccess(String invoiceID);

    void showLoading();

    void hideLoading();

    void getInvoiceSuccess(InvoiceListBean invoiceListBean);

    void getInvoiceFailed();
}
