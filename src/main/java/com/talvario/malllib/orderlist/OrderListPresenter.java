/*
 * Loads paged lists of orders and refund orders through MallHttpManager and runs order actions
 * (cancel, confirm receipt, confirm refund, start payment), reporting each outcome to a view. The
 * view is held only through a weak reference set by setView and cleared by detachView, so every
 * network callback checks that reference before touching the view. List responses are JSON bodies
 * parsed by GsonUtil into entities; items are copied into a fresh list, and whether more pages
 * exist is worked out from the offset, the page size and the server total. Calls are asynchronous,
 * so results arrive after the method returns.
 */
package com.talvario.malllib.orderlist;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.net.MallHttpManager;
import com.talvario.malllib.orderdetail.entity.GotoPayExEntity;
import com.talvario.malllib.orderdetail.entity.GotoPayResultEntity;
import com.talvario.malllib.orderlist.entity.OrderEntity;
import com.talvario.malllib.orderlist.entity.OrderListEntity;
import com.talvario.malllib.orderlist.entity.RefundOrderEntity;
import com.talvario.malllib.orderlist.entity.RefundOrderListEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter side of OrderListContract. It keeps no state besides the view
 * reference, so the same instance can serve repeated page loads and actions.
 */
public class OrderListPresenter implements OrderListContract.Presenter {

    /**
     * Null until setView runs and again after detachView. When it is set, the view can still be
     * collected, so callbacks test both the field and get() before each use.
     */
    WeakReference<OrderListContract.View> mView;

    @Override
    public void setView(OrderListContract.View view) {
        // The reference is read back through get() rather than using the parameter directly, so a
        // null view is wrapped but never called.
        mView = new WeakReference<OrderListContract.View>(view);
        if (mView.get() != null) {
            // Gives the view its back-reference to this presenter, so setView is the single call
            // that links the two.
            mView.get().setPresenter(this);
        }
    }

    /**
     * Which endpoint is called depends on startType: 2 fetches the recommend order list, 3
     * searches it with searchKey, and any other value fetches the general list for userId and
     * orderType. userId and orderType are ignored for 2 and 3, and searchKey is used only for 3.
     * Note that the recommend endpoints take offset before limit, while getOrderList takes limit
     * before offset.
     */
    @Override
    public void getOrderList(String userId, int orderStatus, int orderType,
                             int startType, String searchKey, final int limit, final int offset) {
        if (startType == 2 || startType == 3) {
            if (startType == 2) {
                //我负责的
                MallHttpManager.getInstance().getMyRecommendOrderList(orderStatus, offset, limit, new IRequestCallback() {
                    @Override
                    public void onSuccessful(NetworkOKResult response) {
                        // A response is handled only while a live view is attached. Otherwise the
                        // parsed page is dropped without any view call.
                        if (mView != null && mView.get() != null && response != null) {
                            // The body is in response.getMessage(). A null entity from parsing
                            // falls through to the empty view below.
                            OrderListEntity orderListEntity = GsonUtil.jsonToBean(response.getMessage(), OrderListEntity.class);
                            if (orderListEntity != null) {
                                // Copies the items into a new list. A null list from the server
                                // becomes an empty list here, so later code never passes null to
                                // the view.
                                List<OrderEntity> list = new ArrayList<>();
                                if (orderListEntity.getList() != null) {
                                    for (int i = 0; i < orderListEntity.getList().size(); i++) {
                                        list.add(orderListEntity.getList().get(i));
                                    }
                                }
                                // The empty view is shown only for the first page. For a later
                                // page with no items, the else branch runs instead. For example,
                                // with offset 20, no items and total 20, the check 0 + 20 < 20 is
                                // false, and showOrderList gets an empty list with false.
                                if (offset == 0 && (orderListEntity.getList() == null || orderListEntity.getList().size() == 0)) {
                                    //展示空页面
                                    mView.get().showEmptyView();
                                } else {
                                    // The second argument tells the view whether more pages
                                    // remain. For example, with offset 0, 10 items and total 25,
                                    // 10 < 25 gives true. With offset 20, 5 items and total 25, 25
                                    // < 25 gives false.
                                    if (list.size() + offset < orderListEntity.getTotal()) {
                                        mView.get().showOrderList(list, true);
                                    } else {
                                        mView.get().showOrderList(list, false);
                                    }
                                }
                            } else {
                                //展示空页面
                                mView.get().showEmptyView();
                            }
                            // Loading is hidden after the list or empty view is shown, whichever
                            // branch ran.
                            mView.get().hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, int errCode) {
                        // Server-side failures and network errors lead to different views:
                        // showLoadDataError here, showNetworkError below. Both hide loading first.
                        if (mView != null && mView.get() != null) {
                            mView.get().hideLoading();
                            mView.get().showLoadDataError();
                        }
                    }

                    @Override
                    public void onNetworkError(String errorMessage, int errCode) {
                        if (mView != null && mView.get() != null) {
                            mView.get().hideLoading();
                            mView.get().showNetworkError();
                        }
                    }
                });
            } else if (startType == 3) {
                //我负责的搜索
                MallHttpManager.getInstance().searchMyRecommendOrders(orderStatus, searchKey, offset, limit, new IRequestCallback() {
                    @Override
                    public void onSuccessful(NetworkOKResult response) {
                        if (mView != null && mView.get() != null && response != null) {
                            // The search result uses the same OrderListEntity shape, with the same
                            // copy, empty-page and has-more rules as the recommend list.
                            OrderListEntity orderListEntity = GsonUtil.jsonToBean(response.getMessage(), OrderListEntity.class);
                            if (orderListEntity != null) {
                                List<OrderEntity> list = new ArrayList<>();
                                if (orderListEntity.getList() != null) {
                                    for (int i = 0; i < orderListEntity.getList().size(); i++) {
                                        list.add(orderListEntity.getList().get(i));
                                    }
                                }
                                // Only a search that returns nothing at offset 0 shows the empty
                                // view. A later empty page only reports that no more pages remain.
                                if (offset == 0 && (orderListEntity.getList() == null || orderListEntity.getList().size() == 0)) {
                                    //展示空页面
                                    mView.get().showEmptyView();
                                } else {
                                    // The same has-more rule applies, using the total from this
                                    // search response.
                                    if (list.size() + offset < orderListEntity.getTotal()) {
                                        mView.get().showOrderList(list, true);
                                    } else {
                                        mView.get().showOrderList(list, false);
                                    }
                                }
                            } else {
                                //展示空页面
                                mView.get().showEmptyView();
                            }
                            mView.get().hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, int errCode) {
                        if (mView != null && mView.get() != null) {
                            mView.get().hideLoading();
                            mView.get().showLoadDataError();
                        }
                    }

                    @Override
                    public void onNetworkError(String errorMessage, int errCode) {
                        if (mView != null && mView.get() != null) {
                            mView.get().hideLoading();
                            mView.get().showNetworkError();
                        }
                    }
                });
            }
        } else {
            // The general list passes limit and then offset, and includes userId and orderType,
            // which the other two endpoints do not receive.
            MallHttpManager.getInstance().getOrderList(userId, orderStatus, orderType, limit, offset, new IRequestCallback() {
                @Override
                public void onSuccessful(NetworkOKResult response) {

                    if (mView != null && mView.get() != null && response != null) {
                        OrderListEntity orderListEntity = GsonUtil.jsonToBean(response.getMessage(), OrderListEntity.class);
                        if (orderListEntity != null) {
                            List<OrderEntity> list = new ArrayList<>();
                            if (orderListEntity.getList() != null) {
                                for (int i = 0; i < orderListEntity.getList().size(); i++) {
                                    list.add(orderListEntity.getList().get(i));
                                }
                            }
                            // The same first-page empty check applies. Non-zero offsets always go
                            // through showOrderList.
                            if (offset == 0 && (orderListEntity.getList() == null || orderListEntity.getList().size() == 0)) {
                                //展示空页面
                                mView.get().showEmptyView();
                            } else {
                                // For example, with offset 10, 10 items and total 30, 20 < 30
                                // gives true, so the view can ask for the next page.
                                if (list.size() + offset < orderListEntity.getTotal()) {
                                    mView.get().showOrderList(list, true);
                                } else {
                                    mView.get().showOrderList(list, false);
                                }
                            }
                        } else {
                            //展示空页面
                            mView.get().showEmptyView();
                        }
                        mView.get().hideLoading();
                    }
                }

                @Override
                public void onFailure(String errorMessage, int errCode) {
                    if (mView != null && mView.get() != null) {
                        mView.get().hideLoading();
                        mView.get().showLoadDataError();
                    }
                }

                @Override
                public void onNetworkError(String errorMessage, int errCode) {
                    if (mView != null && mView.get() != null) {
                        mView.get().hideLoading();
                        mView.get().showNetworkError();
                    }
                }
            });
        }
    }

    /**
     * Only startType 2 uses the recommend refund endpoint. Every other value, including 3, loads
     * the refund list for userId. Unlike getOrderList, both endpoints here take limit and then
     * offset, and no search key is supported.
     */
    @Override
    public void getRefundList(String userId, int startType, final int limit, final int offset) {
        if (startType == 2) {
            //我推荐申请的退款单
            MallHttpManager.getInstance().getMyRecommendRefundOrderList(limit, offset,new IRequestCallback() {
                @Override
                public void onSuccessful(NetworkOKResult response) {
                    if (mView != null && mView.get() != null) {
                        // Unlike the order list, loading is hidden before parsing. A null response
                        // or an unparsable body shows the empty view.
                        mView.get().hideLoading();
                        if (response != null) {
                            RefundOrderListEntity refundOrderListEntity = GsonUtil.jsonToBean(response.getMessage(), RefundOrderListEntity.class);
                            if (refundOrderListEntity != null) {
                                List<RefundOrderEntity> list = new ArrayList<>();
                                // RefundOrderListEntity exposes list and total as fields, not
                                // getters. A null list is treated like an empty one.
                                if (refundOrderListEntity.list != null) {
                                    for (int i = 0; i < refundOrderListEntity.list.size(); i++) {
                                        list.add(refundOrderListEntity.list.get(i));
                                    }
                                }
                                // As with orders, the empty view is reserved for an empty first
                                // page.
                                if (offset == 0 && (refundOrderListEntity.list == null || refundOrderListEntity.list.size() == 0)) {
                                    //展示空页面
                                    mView.get().showEmptyView();
                                } else {
                                    // For example, with offset 0, 20 items and total 20, 20 < 20
                                    // is false, so the view is told no further page exists.
                                    if (list.size() + offset < refundOrderListEntity.total) {
                                        mView.get().showRefundOrderList(list, true);
                                    } else {
                                        mView.get().showRefundOrderList(list, false);
                                    }
                                }
                            } else {
                                //展示空页面
                                mView.get().showEmptyView();
                            }
                        } else {
                            //展示空页面
                            mView.get().showEmptyView();
                        }
                    }
                }

                @Override
                public void onFailure(String errorMessage, int errCode) {
                    if (mView != null && mView.get() != null) {
                        mView.get().hideLoading();
                        mView.get().showLoadDataError();
                    }
                }

                @Override
                public void onNetworkError(String errorMessage, int errCode) {
                    if (mView != null && mView.get() != null) {
                        mView.get().hideLoading();
                        mView.get().showNetworkError();
                    }
                }

            });

        } else {
            //退款单
            MallHttpManager.getInstance().getRefundList(userId, limit, offset, new IRequestCallback() {
                @Override
                public void onSuccessful(NetworkOKResult response) {
                    if (mView != null && mView.get() != null) {
                        // Loading is hidden first here too. A null response or null entity shows
                        // the empty view.
                        mView.get().hideLoading();
                        if (response != null) {
                            // Parsing matches the recommend branch, with the same entity type and
                            // the same fields.
                            RefundOrderListEntity refundOrderListEntity = GsonUtil.jsonToBean(response.getMessage(), RefundOrderListEntity.class);
                            if (refundOrderListEntity != null) {
                                List<RefundOrderEntity> list = new ArrayList<>();
                                if (refundOrderListEntity.list != null) {
                                    for (int i = 0; i < refundOrderListEntity.list.size(); i++) {
                                        list.add(refundOrderListEntity.list.get(i));
                                    }
                                }
                                // A null list at offset 0 and an empty list at offset 0 both show
                                // the empty view.
                                if (offset == 0 && (refundOrderListEntity.list == null || refundOrderListEntity.list.size() == 0)) {
                                    //展示空页面
                                    mView.get().showEmptyView();
                                } else {
                                    // The has-more flag uses this response's total with the
                                    // requested offset.
                                    if (list.size() + offset < refundOrderListEntity.total) {
                                        mView.get().showRefundOrderList(list, true);
                                    } else {
                                        mView.get().showRefundOrderList(list, false);
                                    }
                                }
                            } else {
                                //展示空页面
                                mView.get().showEmptyView();
                            }
                        } else {
                            //展示空页面
                            mView.get().showEmptyView();
                        }
                    }
                }

                @Override
                public void onFailure(String errorMessage, int errCode) {
                    if (mView != null && mView.get() != null) {
                        mView.get().hideLoading();
                        mView.get().showLoadDataError();
                    }
                }

                @Override
                public void onNetworkError(String errorMessage, int errCode) {
                    if (mView != null && mView.get() != null) {
                        mView.get().hideLoading();
                        mView.get().showNetworkError();
                    }
                }

            });
        }
    }

    /**
     * The member id is read from AccountManager when the request is built, so it reflects the
     * account signed in at that moment. On success, only cancelOrderOk is called and loading is
     * not hidden here. Both error paths hide loading first.
     */
    @Override
    public void cancelOrder(String orderId) {
        MallHttpManager.getInstance().cancelOrder(AccountManager.getUserInfo().getjMemberId(), orderId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult response) {
                if (mView != null && mView.get() != null) {
                    // Nothing in the response body is read. Any successful callback counts as a
                    // completed cancel.
                    mView.get().cancelOrderOk();
                }
            }

            @Override
            public void onFailure(String errorMessage, int errCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().cancelOrderError();
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().showNetworkError();
                }
            }
        });
    }

    /**
     * Follows the same pattern as cancelOrder: the current member id plus the order id, an Ok call
     * on success with no hideLoading, and a specific error view or a network error view on
     * failure.
     */
    @Override
    public void confirmOrder(String orderId) {
        MallHttpManager.getInstance().confirmOrder(AccountManager.getUserInfo().getjMemberId(), orderId, new IRequestCallback() {

            @Override
            public void onSuccessful(NetworkOKResult response) {
                if (mView != null && mView.get() != null) {
                    // The response body is ignored. Success alone drives confirmOrderOk.
                    mView.get().confirmOrderOk();
                }
            }

            @Override
            public void onFailure(String errorMessage, int errCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().confirmOrderError();
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().showNetworkError();
                }
            }
        });
    }

    /**
     * Confirms a refund order using the same member id lookup and the same callback pattern as
     * confirmOrder.
     */
    @Override
    public void confirmRefundOrder(String orderId) {
        MallHttpManager.getInstance().confirmRefundOrder(AccountManager.getUserInfo().getjMemberId(), orderId, new IRequestCallback() {

            @Override
            public void onSuccessful(NetworkOKResult response) {
                if (mView != null && mView.get() != null) {
                    mView.get().confirmRefundOrderOk();
                }
            }

            @Override
            public void onFailure(String errorMessage, int errCode) {
                // Loading is hidden before confirmRefundOrderError, matching the other action
                // failures.
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().confirmRefundOrderError();
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().showNetworkError();
                }
            }
        });
    }

    /**
     * After this call, any callback still in flight finds a null field and does nothing. setView
     * must be called again before results can reach a view.
     */
    @Override
    public void detachView() {
        mView = null;
    }

    /**
     * Only orderId and brandId are sent to the server. orderType, payAmount and orderStatus are
     * captured as finals and passed through to gotoPayOk unchanged.
     */
    @Override
    public void gotoPay(final int orderType, String orderId, String brandId, final double payAmount, final int orderStatus) {

        MallHttpManager.getInstance().gotoPayWithBrandId(orderId, brandId, new IRequestCallback() {

            @Override
            public void onSuccessful(NetworkOKResult response) {
                // Loading is hidden before parsing, so it is cleared even if the body yields no
                // usable data.
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    // If parsing fails or data is null, no further view call is made after
                    // hideLoading.
                    GotoPayResultEntity payResultEntity = GsonUtil.jsonToBean(response.getMessage(), GotoPayResultEntity.class);
                    if (payResultEntity != null && payResultEntity.data != null) {
                        GotoPayExEntity gotoPayExEntity = payResultEntity.data;
                        // payOrderId and loan come from the server response, while the other three
                        // values come from the caller.
                        mView.get().gotoPayOk(orderType, gotoPayExEntity.payOrderId, payAmount, orderStatus, gotoPayExEntity.loan);
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage, int errCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().gotoPayError(errorMessage);
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errCode) {
                // Network errors are routed to onFailure, so the view gets gotoPayError with the
                // message instead of showNetworkError.
                onFailure(errorMessage, errCode);
            }
        });
    }

}
