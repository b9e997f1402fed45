/*
 * Pairs an invoice screen with a presenter that fetches one invoice by member id and invoice id,
 * then reports it, or a network or load error, back to the screen.
 */
package com.talvario.malllib.orderdetail;

import com.talvario.malllib.orderdetail.entity.InvoiceEntity;

public interface OrderInvoiceDetailContact {

    interface View {
        void showInvoice(InvoiceEntity invoice);

        void showLoading();

        void hideLoading();

        void showNetworkError();

        void showLoadDataError();
    }

    interface Presenter {
        void getInvoice(String memberId,String invoiceId);

        void detachView();
    }
}
