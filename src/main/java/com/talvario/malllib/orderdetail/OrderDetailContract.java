/*
 * Defines the contract between the order-detail screen and its presenter. The presenter sends the
 * detail, confirm-receipt, cancel and payment requests, and reports each outcome back through the
 * matching View callback. The View receives its Presenter through setPresenter, and detachView
 * lets the presenter stop reporting once the screen goes away. Payment success carries the pay
 * order id, the amount the caller passed in and the loan data from the reply.
 */
package com.talvario.malllib.orderdetail;

import com.talvario.malllib.orderdetail.entity.LoanEntity;
import com.talvario.malllib.orderdetail.entity.OrderDetailEntity;

public interface OrderDetailContract {

    /**
     * Callbacks driven by the presenter, which hides loading before calling a result or error
     * method; the confirm and cancel failures are followed by close.
     */
    interface View {

        /**
         * 设置Presenter
         *
         * @param presenter
         */
        void setPresenter(Presenter presenter);

        /**
         * 显示订单详情
         *
         * @param orderDetail
         */
        void showOrderDetail(OrderDetailEntity orderDetail);

        /**
         * 显示加载状态
         */
        void showLoading();

        /**
         * 隐藏加载状态
         */
        void hideLoading();

        /**
         * 显示空布局
         */
        void showEmptyView();

        /**
         * 显示网络错误
         */
        void showNetworkError();

        /**
         * 显示数据加载错误
         */
        void showLoadDataError();

        /**
         * 确认收货成功
         */
        void confirmOrderOk();

        /**
         * 确认收货失败
         */
        void confirmOrderError();

        /**
         * 取消订单成功
         */
        void cancelOrderOk();

        /**
         * 取消订单失败
         */
        void cancelOrderError(int resultCode);

        /**
         * 关闭订单详情页面
         */
        void close();

        /**
         * 调起支付成功
         *
         * @param prepayId
         * @param orderAmount
         */
        void gotoPayOk(String prepayId, double orderAmount, LoanEntity payLoan);

        /**
         * 调起支付失败
         */
        void gotoPayError(String errorMessage);
    }

    /**
     * Each request is asynchronous and returns nothing; its outcome arrives only through View
     * callbacks.
     */
    interface Presenter {
        /**
         * 获取订单详情
         *
         * @param orderId
         */
        void getOrderDetail(String orderId);

        /**
         * 确认收货
         *
         * @param orderId
         */
        void confirmOrder(String orderId);

        /**
         * 分离View
         */
        void detachView();

        /**
         * 取消订单
         *
         * @param orderId
         */
        void cancelOrder(String orderId);

        /**
         * 调起支付
         *
         * @param orderId
         * @param brandId
         * @param orderAmount
         */
        void gotoPay(String orderId, String brandId, double orderAmount);
    }
}
