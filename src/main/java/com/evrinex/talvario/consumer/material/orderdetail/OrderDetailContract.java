/*
 * Declares both sides of the order detail screen. The presenter takes requests keyed by an order
 * code or id, and it reports each outcome back through the matching View callback, for example
 * confirmOrderOk or confirmOrderError.
 */
package com.evrinex.talvario.consumer.material.orderdetail;

import com.evrinex.talvario.consumer.material.orderdetail.entity.OrderDetailEntity;

public interface OrderDetailContract {
    interface View {

        void showOrderDetail(OrderDetailEntity orderDetailEntity);

        void setPresenter(Presenter presenter);

        void showLoading();

        void hideLoading();

        void showLoadDataError();

        void showNetworkError();

        void showEmptyView();

        void cancelOrderError(int errorCode);

        void cancelOrderOk();

        void close();

        void confirmOrderError();

        void confirmOrderOk();

        void gotoPayError();

        /**
         * data carries the payment payload as text, and payAmount is the amount passed in with the
         * original gotoPay request.
         */
        void gotoPayOk(String data, double payAmount);
    }

    interface Presenter {

        void getOrderDetail(String orderCode);

        void detachView();

        void confirmOrder(String orderCode);

        void cancelOrder(String orderCode);

        /**
         * The amount is not sent with the request; it is handed back unchanged through gotoPayOk.
         */
        void gotoPay(String orderId, double payAmount);

    }
}
