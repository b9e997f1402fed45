/*
 * Loads paged order and refund lists from the server and runs order actions (cancel, confirm,
 * confirm refund, start payment), handing each outcome to a view. The view is held through a weak
 * reference set by setView, and every network callback reads that reference and does nothing once
 * the view is gone or detachView has cleared it. setView has to run before any request for results
 * to reach a view. List responses are parsed from the result message with GsonUtil, their items
 * are copied into a fresh list, and offset, page size and server total decide between the empty
 * view and a page with a flag. Failures hide the loading indicator and show a load error, network
 * error or action-specific error.
 */
package com.evrinex.talvario.consumer.material.orderlist;

import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.orderdetail.entity.GotoPayEntity;
import com.evrinex.talvario.consumer.material.orderlist.entity.OrderEntity;
import com.evrinex.talvario.consumer.material.orderlist.entity.OrderListEntity;
import com.evrinex.talvario.consumer.material.orderlist.entity.RefundOrderEntity;
import com.evrinex.talvario.consumer.material.orderlist.entity.RefundOrderListEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OrderListPresenter implements OrderListContract.Presenter {
    /**
     * Held weakly so a pending request does not keep the view alive; null until setView and again
     * after detachView, which is why every callback checks both the field and get().
     */
    WeakReference<OrderListContract.View> mView;

    @Override
    public void setView(OrderListContract.View view) {
        this.mView = new WeakReference<>(view);
        if (mView != null && mView.get() != null) {
            // Registers this presenter back on the view, so the two point at each other after this
            // call.
            mView.get().setPresenter(this);
        }
    }

    @Override
    public void getOrderList(String userId, int orderStatus, int orderType, int limit, final int offset) {
        // The offset is final because the callback reads it to decide between an empty first page
        // and a further page.
        MPServerHttpManager.getInstance().getOrderList(userId, orderStatus, orderType, limit, offset, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mView != null && mView.get() != null) {
                    if (result != null) {
                        // The raw response message is parsed here; a null entity falls through to
                        // the empty view below.
                        OrderListEntity entity = GsonUtil.jsonToBean(result.getMessage(), OrderListEntity.class);
                        if (entity != null) {
                            List<OrderEntity> arrList = new ArrayList<>();
                            if (entity.getList() != null) {
                                for (int i = 0; i < entity.getList().size(); i++) {
                                    // Each item is cast to OrderEntity and copied, so the view
                                    // gets its own list even when the parsed list is null.
                                    OrderEntity order = (OrderEntity) entity.getList().get(i);
                                    arrList.add(order);
                                }
                            }
                            // Only the first page (offset 0) with no items shows the empty view;
                            // an empty later page still goes to showOrderList with an empty list.
                            if (offset == 0 && (entity.getList() == null || entity.getList().size() == 0)) {
                                mView.get().showEmptyView();
                            } else {
                                // Example: offset 20 with 10 items gives 30, so a total of 35
                                // makes the flag true and a total of 30 makes it false.
                                int tmpCount = offset + arrList.size();
                                //数据是否全部加载完毕标志
                                boolean isCompleted = tmpCount < entity.getTotal();
                                mView.get().showOrderList(arrList, isCompleted);
                            }
                        } else {
                            mView.get().showEmptyView();
                        }
                        // Loading is hidden only when a result arrived; with a null result no view
                        // method is called.
                        mView.get().hideLoading();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (mView != null && mView.get() != null) {
                    // Server-reported failures hide loading before the generic load error, so the
                    // view is not left spinning.
                    mView.get().hideLoading();
                    mView.get().showLoadDataError();
                }
            }

            @Override
            public void onNetworkError(String errorMsg, int errorCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().showNetworkError();
                }
            }
        });
    }

    @Override
    public void getRefundList(String userId, int limit, final int offset) {
        // Same paging rules as getOrderList, but for refund orders, reading the list and total
        // fields directly rather than through getters.
        MPServerHttpManager.getInstance().getRefundList(userId, limit, offset, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mView != null && mView.get() != null) {
                    // Unlike the order list, loading is hidden before parsing, so a null parsed
                    // entity returns with loading hidden and nothing else shown.
                    mView.get().hideLoading();
                    if (result != null) {
                        RefundOrderListEntity entity = GsonUtil.jsonToBean(result.getMessage(), RefundOrderListEntity.class);
                        if (entity == null) {
                            return;
                        }
                        List<RefundOrderEntity> arrList = new ArrayList<>();
                        if (entity.list != null) {
                            for (int i = 0; i < entity.list.size(); i++) {
                                RefundOrderEntity order = entity.list.get(i);
                                arrList.add(order);
                            }
                        }
                        // An empty first page shows the empty view; later pages, even empty ones,
                        // go to showRefundOrderList.
                        if (offset == 0 && (entity.list == null || entity.list.size() == 0)) {
                            mView.get().showEmptyView();
                        } else {
                            // Example: offset 0 with 10 items gives 10; a total of 25 makes the
                            // flag true, a total of 10 makes it false.
                            int tmpCount = offset + arrList.size();
                            //数据是否全部加载完毕标志
                            boolean isCompleted = tmpCount < entity.total;
                            mView.get().showRefundOrderList(arrList, isCompleted);
                        }
                    }
                } else {
                    if (mView != null && mView.get() != null) {
                        mView.get().showEmptyView();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().showLoadDataError();
                }
            }

            @Override
            public void onNetworkError(String errorMsg, int errorCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().showNetworkError();
                }
            }
        });
    }

    @Override
    public void cancelOrder(String orderId) {
        // The member id comes from the account manager's current user at call time, not from the
        // caller.
        MPServerHttpManager.getInstance().cancelOrder(AccountManager.getUserInfo().jMemberId, orderId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mView != null && mView.get() != null) {
                    // Success calls only cancelOrderOk; hideLoading is called here only on the
                    // failure paths.
                    mView.get().cancelOrderOk();
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().cancelOrderError();
                }
            }

            @Override
            public void onNetworkError(String errorMsg, int errorCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().showNetworkError();
                }
            }
        });
    }

    @Override
    public void confirmOrder(String orderId) {
        // Confirms receipt with the same member id lookup and the same callback shape as
        // cancelOrder, differing only in the view methods called.
        MPServerHttpManager.getInstance().confirmOrder(AccountManager.getUserInfo().jMemberId, orderId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mView != null && mView.get() != null) {
                    mView.get().confirmOrderOk();
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().confirmOrderError();
                }
            }

            @Override
            public void onNetworkError(String errorMsg, int errorCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().showNetworkError();
                }
            }
        });
    }

    @Override
    public void confirmRefundOrder(String orderId) {
        // Confirms a refund order with the same pattern; network errors share the generic
        // showNetworkError with the other actions.
        MPServerHttpManager.getInstance().confirmRefundOrder(AccountManager.getUserInfo().jMemberId, orderId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mView != null && mView.get() != null) {
                    mView.get().confirmRefundOrderOk();
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().confirmRefundOrderError();
                }
            }

            @Override
            public void onNetworkError(String errorMsg, int errorCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().showNetworkError();
                }
            }
        });
    }

    @Override
    public void detachView() {
        // Dropping the reference makes every later callback skip the view, so responses arriving
        // after detach are ignored.
        mView = null;
    }

    @Override
    public void gotoPay(String orderId, final double payAmount, final int orderStatus) {

        // Only the order id is sent; payAmount and orderStatus are captured so they can be passed
        // back to gotoPayOk with the server's payment data.
        MPServerHttpManager.getInstance().gotoPay(orderId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    // The response message is parsed into GotoPayEntity and its data is handed on
                    // as a string via toString.
                    GotoPayEntity goToPayEntity = GsonUtil.jsonToBean(result.getMessage(), GotoPayEntity.class);
                    // A null entity or null data means no further view call after loading was
                    // hidden.
                    if (goToPayEntity != null && goToPayEntity.data != null) {
                        mView.get().gotoPayOk(goToPayEntity.data.toString(), payAmount, orderStatus);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().gotoPayError();
                }
            }

            @Override
            public void onNetworkError(String errorMsg, int errorCode) {
                // Network errors reuse the failure path, so the view sees gotoPayError rather than
                // showNetworkError here.
                onFailure(errorMsg, errorCode);
            }
        });
    }
}
