/*
 * Declares success and failure callbacks for a load request and for fetching invoice lists.
 */
package com.evrinex.talvario.consumer.material.invoice;

public interface IEditInvoicePresenter {
    void loadSuccess(String success);

    void loadError(String error);

    void getInvoiceSuccess(InvoiceListBean invoiceListBean);

    void getInvoiceFailed();
}
