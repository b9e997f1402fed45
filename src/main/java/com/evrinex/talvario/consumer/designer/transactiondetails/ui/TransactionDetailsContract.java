/*
 * Defines the callbacks the payment-record presenter uses to drive its screen: receiving the
 * presenter, showing records, showing an empty state, a load error or a network error, and hiding
 * the loading indicator.
 */
package com.evrinex.talvario.consumer.designer.transactiondetails.ui;

import com.evrinex.talvario.consumer.designer.personal.entity.OrderPayRecord;
import com.evrinex.talvario.consumer.designer.transactiondetails.presenter.TransactionDetailsPresenter;

import java.util.List;

public interface TransactionDetailsContract {
    interface TransactionDetailsView {

        void setPresenter(TransactionDetailsPresenter presenter);

        void showPayRecords(List<OrderPayRecord> list, boolean isLoadMore);

        void showEmpty();

        void showLoadError();

        void showNetworkError();

        void hideLoading();
    }
}
