/*
 * Pairs the order list screen with its presenter. The presenter loads paged order or refund lists
 * and runs cancel, confirm, refund-confirm and pay-id requests. It answers through the View
 * callbacks: list results with a more-pages flag, empty and error states, and one ok or error
 * callback per action.
 */
package com.evrinex.talvario.consumer.material.orderlist;

import com.evrinex.talvario.consumer.material.orderlist.entity.OrderEntity;
import com.evrinex.talvario.consumer.material.orderlist.entity.RefundOrderEntity;

import java.util.List;

public interface OrderListContract {

    interface View{

        void  showOrderList(List<OrderEntity> orderList,boolean hasMore);
        void showEmptyView();
        void setPresenter(OrderListContract.Presenter presenter);
        void hideLoading();
        void showLoading();
        void    showNetworkError();
        void    showLoadDataError();
        void     cancelOrderOk();
        void  confirmOrderOk();
        /**
         * Carries a pay id, price and order status, the same three values that Presenter.gotoPay
         * takes.
         */
        void  gotoPayOk(String PayId,double price,int orderStatus);
        void gotoPayError();
        void confirmOrderError();
        void   confirmRefundOrderOk();
        void   cancelOrderError();
        void confirmRefundOrderError();
        void  showRefundOrderList(List<RefundOrderEntity> refundOrderEntityList,boolean hasMore);

    }

    interface Presenter{
        void setView(OrderListContract.View view);
        void detachView();

       /**
        * limit is the page size and offset is the number of items already loaded;
        * OrderListFragment passes 20 and its running item count.
        */
       void getOrderList(String userId, int orderType,int subOrderType, int limit, int offset);
        void cancelOrder(String orderId);
       void confirmOrder(String orderId);
       void gotoPay(String payId,double price,int orderStatus);
       void confirmRefundOrder(String orderId);
      void getRefundList(String memberId, int limit, int offset);
    }
}
