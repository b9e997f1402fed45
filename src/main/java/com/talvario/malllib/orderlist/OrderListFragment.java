/*
 * One tab of the order list, showing ordinary orders (all, unpaid, paid) or refund orders
 * depending on the status it is given, paged 20 rows at a time by offset. Refresh, load-more,
 * retry clicks, search and UpdateOrderListEntity bus events all end in loadingData, which asks the
 * presenter for a page at mOffset. The presenter answers through the View callbacks, which append
 * rows and advance mOffset. Successful confirm, cancel and refund actions post
 * UpdateOrderListEntity, so every registered list fragment resets and reloads. mOffset and the
 * adapter rows are always reset together, so pages never land after stale rows.
 */
package com.talvario.malllib.orderlist;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.CustomProgress;
import com.evrinex.talvario.shared.components.common.uielements.EmptyView;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.talvario.malllib.R;
import com.talvario.malllib.orderdetail.OrderDetailActivity;
import com.talvario.malllib.orderdetail.entity.LoanEntity;
import com.talvario.malllib.orderlist.adapter.OrderListAdapter;
import com.talvario.malllib.orderlist.adapter.RefundOrderListAdapter;
import com.talvario.malllib.orderlist.entity.OrderEntity;
import com.talvario.malllib.orderlist.entity.RefundOrderEntity;
import com.talvario.malllib.orderlist.entity.UpdateOrderListEntity;
import com.talvario.malllib.paymentorder.ui.PaymentOrderActivity;
import com.talvario.malllib.refund.activity.ApplyRefundActivity;
import com.talvario.malllib.refund.activity.RefundOrderDetailsActivity;
import com.talvario.malllib.utils.CommonUtil;
import com.talvario.malllib.utils.OrderConstants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * @details 订单页面
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class OrderListFragment extends BaseFragment
        implements RefreshLoadMoreListener, OrderListContract.View, OrderListAdapter.OrderListItemClickListener, RefundOrderListAdapter.RefundOrderListItemClickListener {
    /**
     * Sent as the limit on every request; mOffset advances by the row count actually received, not
     * by this value.
     */
    private static final int ORDER_LIST_LIMIT = 20;

    SwipeRecyclerView mSwipeRecyclerView;
    FrameLayout mRootContainer;

    /**
     * 全部订单
     */
    public static final int ORDER_TYPE_ALL = 0;
    /**
     * 待付款
     */
    public static final int ORDER_TYPE_NOT_PAY = 1;
    /**
     * 已付款
     */
    public static final int ORDER_TYPE_PAIED = 2;
    /**
     * 退款
     */
    public static final int ORDER_TYPE_REFUND = 3;

    /**
     * Source-retained marker on mOrderStatus; it lists no allowed values, so nothing is checked.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderTypes {
    }

    private OrderListContract.Presenter mPresenter;
    private @OrderTypes
    int mOrderStatus;
    /**
     * Number of rows already shown, sent as the offset of the next request; set back to 0 by reset
     * before any full reload.
     */
    private int mOffset = 0;
    private OrderListAdapter mOrderListAdapter;
    private RefundOrderListAdapter mRefundOrderListAdapter;
    private String mUserId;
    /**
     * Forwarded to the adapters, the presenter and the detail screen. The value 3 is search mode:
     * nothing loads until search is called, and an empty result shows the no-search-result view.
     */
    private int mStartType;
    private EmptyView mEmptyView;
    private String mBrandId;
    private String mSearchKey;

    public OrderListFragment() {
    }

    /**
     * Binds itself to the presenter at once, so the presenter already holds this view when
     * initData triggers the first request.
     */
    public OrderListFragment(int orderStatus, int startType, OrderListContract.Presenter presenter) {
        this.mOrderStatus = orderStatus;
        this.mPresenter = presenter;
        mStartType = startType;
        mPresenter.setView(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_orderlist;
    }

    @Override
    protected void initData() {
        // Read once at init; every later page, refresh and search reuses this member id.
        mUserId = AccountManager.getUserInfo().getjMemberId();
        requestData();
    }

    /**
     * Full reload: clears offset and rows, makes sure a presenter exists and is bound to this
     * view, then fetches the first page unless in search mode.
     */
    public void requestData() {
        reset();
        if (mPresenter == null) {
            // Fallback for the no-argument constructor, which leaves mPresenter null.
            mPresenter = new OrderListPresenter();
        }
        mPresenter.setView(this);
        // 来源类型 3 时不自动加载
        if (mStartType != 3) {
            // The spinner is shown before the request so it is visible while the first page is
            // fetched.
            mSwipeRecyclerView.showRefreshing();
            loadingData();
        }
    }

    @Override
    protected void initView() {
        mSwipeRecyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.swipeRecyclerView);
        mRootContainer = (FrameLayout) rootView.findViewById(R.id.root_container);
        mEmptyView = new EmptyView(getContext());
        mSwipeRecyclerView.initDefaultRecyclerView();
        // Only one adapter is created, chosen by mOrderStatus, and the other stays null. That is
        // why reset checks both, and why showOrderList or showRefundOrderList may only be called
        // for the matching status.
        if (mOrderStatus != ORDER_TYPE_REFUND) {
            mOrderListAdapter = new OrderListAdapter(getContext(), mOrderStatus, mStartType);
            mSwipeRecyclerView.setAdapter(mOrderListAdapter);
            mOrderListAdapter.setOrderListItemClickListener(this);
        } else {
            mRefundOrderListAdapter = new RefundOrderListAdapter(getContext(),mStartType);
            mSwipeRecyclerView.setAdapter(mRefundOrderListAdapter);
            mRefundOrderListAdapter.setOrderListItemClickListener(this);
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        mSwipeRecyclerView.setRefreshLoadMoreListener(this);
    }

    @Override
    public void showLoading() {
        // Besides showing the spinner, this sends a request at the current mOffset. Callers
        // wanting a fresh first page must call reset first, as the retry handlers and
        // updateOrderList do.
        mSwipeRecyclerView.showRefreshing();
        loadingData();
    }

    @Override
    public void hideLoading() {
        mSwipeRecyclerView.setRefreshing(false);
        mSwipeRecyclerView.complete();
    }

    @Override
    public void setPresenter(OrderListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showEmptyView() {
        mSwipeRecyclerView.complete();
        // Search mode gets a no-search-result view; every other source gets the generic empty
        // view.
        if (mStartType == 3) {
            mSwipeRecyclerView.setEmptyView(mEmptyView.showNoSearchResultView());
        } else {
            mSwipeRecyclerView.setEmptyView(mEmptyView.showEmptyView());
        }
    }

    @Override
    public void showNetworkError() {
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        // Retry clears offset and rows, then reloads from the first page; the trace engine and
        // VdsAgent calls only report the click to analytics SDKs.
        mSwipeRecyclerView.setEmptyView(mEmptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                reset();
                showLoading();
                NBSEventTraceEngine.onClickEventExit();
            }
        }));
    }

    @Override
    public void showLoadDataError() {
        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);
        // Same retry path as the network error view, shown when the request reached the server but
        // the data could not be used.
        mSwipeRecyclerView.setEmptyView(mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                reset();
                showLoading();
                NBSEventTraceEngine.onClickEventExit();
            }
        }));
    }

    @Override
    public void showOrderList(List<OrderEntity> orders, boolean haveMore) {
        // Any empty or error view left from an earlier attempt is removed before rows are
        // appended.
        hideEmptyViews();
        mSwipeRecyclerView.setRefreshing(false);
        mSwipeRecyclerView.complete();
        // The offset grows by the rows actually received: full pages of 20 and 20 followed by 7
        // give an offset of 47, and an empty page adds 0.
        mOffset += orders.size();
        mOrderListAdapter.addOrders(orders);
        // With no more data, the footer shows the no-more state and load-more is turned off so
        // onLoadMore stops firing; a later reply with haveMore true turns it back on.
        if (!haveMore) {
            mSwipeRecyclerView.onNoMore(null);
            mSwipeRecyclerView.setLoadMoreEnable(false);
        } else {
            mSwipeRecyclerView.setLoadMoreEnable(true);
        }
    }

    @Override
    public void showRefundOrderList(List<RefundOrderEntity> orders, boolean haveMore) {
        hideEmptyViews();
        mSwipeRecyclerView.setRefreshing(false);
        mSwipeRecyclerView.complete();
        // Mirrors showOrderList, but appends to the refund adapter, which exists only in the
        // refund tab.
        mOffset += orders.size();
        mRefundOrderListAdapter.addOrders(orders);
        if (!haveMore) {
            mSwipeRecyclerView.onNoMore(null);
            mSwipeRecyclerView.setLoadMoreEnable(false);
        } else {
            mSwipeRecyclerView.setLoadMoreEnable(true);
        }

    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at offset 0 and drops the current rows before requesting, so
        // the reply replaces the list instead of extending it.
        mSwipeRecyclerView.onRefreshing();
        reset();
        loadingData();
    }

    /**
     * Single place that clears paging state; both adapters are null-checked because each fragment
     * creates only one of them.
     */
    private void reset() {
        mOffset = 0;
        if (mOrderListAdapter != null) {
            mOrderListAdapter.reset();
        }
        if (mRefundOrderListAdapter != null) {
            mRefundOrderListAdapter.reset();
        }
    }


    @Override
    public void onLoadMore() {
        // Load-more does not reset, so the request continues from the offset built up by earlier
        // pages.
        mSwipeRecyclerView.onLoadingMore();
        loadingData();
    }

    private void loadingData() {
        // Statuses 0 to 2 share the ordinary-order request, with the status passed through and
        // paid fixed at -1. Status 3 uses the refund request, which takes no search key. Any other
        // status sends nothing.
        switch (mOrderStatus) {
            case ORDER_TYPE_NOT_PAY:
            case ORDER_TYPE_ALL:
            case ORDER_TYPE_PAIED:
                mPresenter.getOrderList(mUserId, mOrderStatus, -1, mStartType, mSearchKey, ORDER_LIST_LIMIT, mOffset);
                break;
            case ORDER_TYPE_REFUND:
                mPresenter.getRefundList(mUserId, mStartType, ORDER_LIST_LIMIT, mOffset);
                break;
        }
    }


    @Override
    public void cancelOrderOk() {
        ToastUtil.showBottomtoast(getString(R.string.string_cancel_order_ok));
        // The post reaches updateOrderList in every registered OrderListFragment, this one
        // included, so all open tabs reload from offset 0.
        EventBus.getDefault().post(new UpdateOrderListEntity());
    }

    @Override
    public void confirmOrderOk() {
        ToastUtil.showBottomtoast(getString(R.string.string_confirm_order_ok));
        EventBus.getDefault().post(new UpdateOrderListEntity());
    }

    @Override
    public void gotoPayOk(int orderType, String orderId, double payAmount,int orderStatus,LoanEntity loanEntity) {
        CustomProgress.cancelDialog();
        // Earnest orders not yet in the earnest-payment status open the earnest payment screen.
        // Part-paid orders open payment with the final flag false, and all other orders with true.
        // In the first branch the final argument always evaluates to true, since the condition
        // already excludes ORDER_EARNEST_PAYMENT.
        if (orderType == OrderConstants.ORDER_TYPE_EARNEST && orderStatus != OrderConstants.ORDER_EARNEST_PAYMENT) {
            //设计合同款
            PaymentOrderActivity.start(true, getActivity(), orderId, BaseApplication.decimalFormat.format(payAmount), !(orderStatus == OrderConstants.ORDER_EARNEST_PAYMENT));
        } else if (orderStatus == OrderConstants.ORDER_STATUS_PART_PAID) {
            //售后尾款
            PaymentOrderActivity.start(getActivity(), orderId, BaseApplication.decimalFormat.format(payAmount), false);
        }else{
            PaymentOrderActivity.start(getActivity(), orderId, BaseApplication.decimalFormat.format(payAmount), true);
        }
        // The host activity is finished after the payment screen starts, so the list is not left
        // underneath it.
        getActivity().finish();
    }

    @Override
    public void gotoPayError(String response) {
        // Dismisses the progress dialog that the go-pay button opened.
        CustomProgress.cancelDialog();
        try {
            // Shows the server's msg field; if the body is not JSON or has no msg, the
            // JSONException is only printed and no toast appears.
            ToastUtil.showCentertoast(NBSJSONObjectInstrumentation.init(response).getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void confirmOrderError() {
        ToastUtil.showBottomtoast(getString(R.string.string_confirm_order_error));
    }

    @Override
    public void confirmRefundOrderOk() {
        ToastUtil.showBottomtoast(getString(R.string.string_button_confirm_refund_ok_title));
        EventBus.getDefault().post(new UpdateOrderListEntity());
    }

    @Override
    public void cancelOrderError() {
        ToastUtil.showBottomtoast(getString(R.string.string_cancel_order_errror));
    }

    @Override
    public void confirmRefundOrderError() {
        ToastUtil.showBottomtoast(getString(R.string.string_button_confirm_refund_error));
    }

    @Override
    public void onItemClick(String ordersId, int type) {

        // The detail screen is chosen by this tab's status, not by the type argument, which is not
        // read.
        switch (mOrderStatus) {
            case ORDER_TYPE_NOT_PAY:
            case ORDER_TYPE_ALL:
            case ORDER_TYPE_PAIED:
                OrderDetailActivity.start(getActivity(), ordersId, mStartType);
                break;
            case ORDER_TYPE_REFUND:
                RefundOrderDetailsActivity.start(getContext(), ordersId);
                break;
        }

    }

    @Override
    public void onItemButtonClick(final int buttonTitleId, int type, final RefundOrderEntity entity) {
        switch (buttonTitleId) {
            case RefundOrderListAdapter.ORDER_BUTTON_CONFIRM_REFUND: // 确认退款
                DialogHelper.getConfirmDialog(getContext(),
                        getString(R.string.string_confirm_refund_tip), new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                // Confirms by returnGoodsId, captured through the final entity
                                // parameter so the dialog callback can reach it later.
                                mPresenter.confirmRefundOrder(entity.returnGoodsId);
                            }
                        }, null).show();
                break;
        }
    }

    @Override
    public void callCustomerNumber(String number) {
        CommonUtil.call(activity, number);
    }

    @Override
    public void onItemButtonClick(int titleId, int type, final OrderEntity entity) {
        switch (titleId) {
            case OrderListAdapter.ORDER_BUTTON_APPLY_REFUND: // 申请退款
                Intent intent = new Intent(getContext(), ApplyRefundActivity.class);
                intent.putExtra("applyRefundOrderID", entity.ordersId);
                startActivity(intent);
                break;
            case OrderListAdapter.ORDER_BUTTON_CONFIRM_RECEIPT: // 确认收货
                DialogHelper.getConfirmDialog(getContext(),
                        getString(R.string.string_confirm_order_tip), new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                mPresenter.confirmOrder(entity.ordersId);
                            }
                        }, null).show();
                break;
            case OrderListAdapter.ORDER_BUTTON_CANCEL_ORDER: // 取消订单
                DialogHelper.getConfirmDialog(getContext(),
                        getString(R.string.string_cancel_order_tip), new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                mPresenter.cancelOrder(entity.ordersId);
                            }
                        }, null).show();
                break;
            case OrderListAdapter.ORDER_BUTTON_GO_PAY: // 去支付
                // The progress dialog opens only when a presenter exists; gotoPayOk or
                // gotoPayError closes it once the presenter replies.
                if (mPresenter != null) {
                    mBrandId = entity.brandId;
                    CustomProgress.show(getActivity(), "", false, null);
                    mPresenter.gotoPay(entity.orderType, entity.ordersId, entity.brandId, entity.unPaidAmount,entity.orderStatus);
                }
                break;
            case OrderListAdapter.ORDER_BUTTON_CONFIRM_SERVICE: // 确认服务
                DialogHelper.getConfirmDialog(getContext(),
                        getString(R.string.string_confirm_service_tip), new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                // Confirming a service sends the same confirmOrder request as
                                // confirming receipt; only the dialog text differs.
                                mPresenter.confirmOrder(entity.ordersId);
                            }
                        }, null).show();
                break;
        }
    }


    @Override
    public void onItemRefundButtonClick(final int orderType, final String orderId, final double payAccount, final int buttonId, int type, final int linkType, final int method) {

        switch (buttonId) {
            // Button id 5 is the only case handled. A method of 1 picks string_confirm_refund_tip
            // and any other value picks string_confirm_only_refund_tip; both confirm by orderId.
            case 5: // 确认退款
                String tip;
                if (1 == method) {
                    tip = getString(R.string.string_confirm_refund_tip);
                } else {
                    tip = getString(R.string.string_confirm_only_refund_tip);
                }
                DialogHelper.getConfirmDialog(getContext(), tip, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        mPresenter.confirmRefundOrder(orderId);
                    }
                }, null).show();
                break;
        }
    }

    private void hideEmptyViews() {
        // Both the recycler's empty slot and the EmptyView itself are cleared, so an earlier error
        // or empty state does not stay over the rows.
        mSwipeRecyclerView.setEmptyView(null);
        mEmptyView.hide();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here is paired with EventBus.getDefault().unregister(this) in onDestroyView; the two must stay in
        // matching lifecycle callbacks.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here balances the register call in onCreateView; detaching the presenter
        // then releases its reference to this view.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * Runs on the main thread because it touches views; reset before showLoading makes the reload
     * start from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateOrderList(UpdateOrderListEntity event) {
        reset();
        showLoading();
    }

    /**
     * The key is kept for every later page and refresh. The offset and rows are reset here.
     */
    public void search(String searchKey) {
        this.mSearchKey = searchKey;
        reset();
        mSwipeRecyclerView.showRefreshing();
        loadingData();
    }
}
