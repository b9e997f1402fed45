/*
 * Contract between the invoice detail screen and its presenter: the presenter fetches an invoice
 * by user and invoice id, then drives the view's loading, error and result callbacks.
 */
package com.evrinex.talvario.consumer.material.orderdetail;

import com.evrinex.talvario.consumer.material.orderdetail.entity.InvoiceEntity;

public interface OrderInvoiceDetailContact {

    interface View {

        void showLoading();

        void hideLoading();

        void showNetworkError();

        void showLoadDataError();

        void showInvoice(InvoiceEntity invoice);
    }

    interface Presenter {

        void getInvoice(String userId, String invoiceId);

        void detachView();
    }

}
