/*
 * Declares the presenter and view pair for the order list. The Presenter fetches pages and
 * performs order actions, and the View receives each outcome through a matching success or error
 * callback. A view must be attached with setView before requests are made, and it is released with
 * detachView. Ordinary lists arrive in showOrderList and refund lists in showRefundOrderList, each
 * with a haveMore flag that drives paging. The caller passes limit and offset, so paging position
 * lives in the view.
 */
package com.talvario.malllib.orderlist;

import com.talvario.malllib.orderdetail.entity.LoanEntity;
import com.talvario.malllib.orderlist.entity.OrderEntity;
import com.talvario.malllib.orderlist.entity.RefundOrderEntity;

import java.util.List;

/**
 * 订单列表接口定义
 */
public interface OrderListContract {

    interface Presenter {

        /**
         * 获取 普通订单，待付款订单，已付款订单数据列表
         */
        void getOrderList(String jMemberId, int status, int paid, int type, String searchKey, int limit, int offset);

        /**
         * 获取 退款订单数据列表
         */
        void getRefundList(String jMemberId, int type, int limit, int offset);

        /**
         * 确认并支付待支付订单
         */
        void confirmOrder(String orderId);

        /**
         * 跳转到收银台
         */
        void gotoPay(int orderType, String orderId, String brandId, double payAmount, int orderStatus);

        /**
         * 取消待支付订单
         */
        void cancelOrder(String orderId);

        /**
         * 确认收货，确认退款
         */
        void confirmRefundOrder(String orderId);

        /**
         * OrderListFragment calls this in its constructor and again before each full reload, so
         * results always have a view to reach.
         */
        void setView(View orderListView);

        /**
         * Called from the fragment's onDestroyView to release the view reference.
         */
        void detachView();
    }

    interface View {

        void showLoading();

        void hideLoading();

        void showEmptyView();

        void showNetworkError();

        void showLoadDataError();

        /**
         * 设置 Presenter
         */
        void setPresenter(Presenter presenter);

        /**
         * 显示普通订单,待支付订单,已付款订单列表
         */
        void showOrderList(List<OrderEntity> orders, boolean haveMore);

        /**
         * 显示退款订单列表
         */
        void showRefundOrderList(List<RefundOrderEntity> orders, boolean haveMore);

        void cancelOrderOk();

        void confirmOrderOk();

        /**
         * 支付待支付订单成功
         */
        void gotoPayOk(int orderType, String orderId, double payAmount,int orderStatus,LoanEntity loanEntity);

        /**
         * Receives the raw response body; the fragment parses it as JSON and shows its msg field.
         */
        void gotoPayError(String response);

        void confirmOrderError();

        void confirmRefundOrderOk();

        void cancelOrderError();

        void confirmRefundOrderError();

    }

}
