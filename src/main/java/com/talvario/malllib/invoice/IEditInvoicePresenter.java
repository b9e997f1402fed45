/*
 * Callbacks the model uses to report invoice list fetches and invoice creation results back to the
 * presenter.
 */
package com.talvario.malllib.invoice;

public interface IEditInvoicePresenter {
    /**
     *获取发票信息成功
     */
    void getInvoiceSuccess(InvoiceListBean invoiceListBean);

    /**
     *获取发票信息失败
     */
    void getInvoiceFailed();

    /**
     * 设置发票成功，返回字符串
     */
    void loadSuccess(String invoicId);

    void loadError(String errorMsg);
}
