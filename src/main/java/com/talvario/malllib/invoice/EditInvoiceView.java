/*
 * Screen contract the presenter drives for invoice lists, the loading state and creation results.
 */
package com.talvario.malllib.invoice;

public interface EditInvoiceView {

    void getInvoiceSuccess(InvoiceListBean bean);

    void getInvoiceFailed();

    void showLoading();

    void hideLoading();

    void createInvoiceSuccess(String invoiceInfomation);
}
