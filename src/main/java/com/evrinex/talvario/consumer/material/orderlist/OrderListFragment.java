/*
 * Shows one tab of the order list. The constructor fixes which of four order statuses the tab
 * serves and binds the fragment to its presenter. initView picks the refund adapter for the refund
 * tab and the order adapter for the others. loadingData then asks the presenter for pages of 20,
 * using a running offset that the list callbacks advance and reset() returns to zero. Item and
 * button clicks either open a detail, refund or payment screen or, after a confirm dialog, call a
 * presenter action; a successful cancel or confirm posts an UpdateOrderListEntity. Every tab with
 * a live view subscribes to that event and reloads from its first page.
 */
package com.evrinex.talvario.consumer.material.orderlist;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.evrinex.talvario.consumer.ConsumerApplication;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.base.EmptyView;
import com.evrinex.talvario.consumer.material.orderdetail.OrderDetailActivity;
import com.evrinex.talvario.consumer.material.orderlist.adapter.OrderListAdapter;
import com.evrinex.talvario.consumer.material.orderlist.adapter.RefundOrderListAdapter;
import com.evrinex.talvario.consumer.material.orderlist.entity.OrderEntity;
import com.evrinex.talvario.consumer.material.orderlist.entity.RefundOrderEntity;
import com.evrinex.talvario.consumer.material.orderlist.entity.UpdateOrderListEntity;
import com.evrinex.talvario.consumer.material.paymentorder.ui.PaymentOrderActivity;
import com.evrinex.talvario.consumer.material.refund.activity.ApplyRefundActivity;
import com.evrinex.talvario.consumer.material.refund.activity.RefundOrderDetailsActivity;
import com.evrinex.talvario.consumer.utils.ToastUtil;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.RefreshLoadMoreListener;
import com.evrinex.talvario.shared.components.common.uielements.swiperecyclerview.SwipeRecyclerView;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.framework.fragment.BaseFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表页
 * 全部、待付款、已付款、退款
 * 通过orderStatus 来区分
 */
@SuppressLint("ValidFragment")
public class OrderListFragment extends BaseFragment implements OrderListContract.View, RefreshLoadMoreListener,
        OrderListAdapter.OrderListItemClickListener {

    /**
     * Set by the constructor or by setPresenter. onDestroyView detaches the view from it, and
     * requestData attaches it again.
     */
    private OrderListContract.Presenter mPresenter;
    @BindView(R.id.root_container)
    FrameLayout mRootContainer;
    @BindView(R.id.swipeRecyclerView)
    SwipeRecyclerView mSwipeRecyclerView;

    private EmptyView mEmptyView;
    private OrderListAdapter mOrderListAdapter;
    private RefundOrderListAdapter mRefundOrderListAdapter;
    /**
     * One of the ORDER_TYPE values. It chooses the adapter, the presenter call and the detail
     * screen, and is also sent as the orderType argument of getOrderList.
     */
    private int mOrderStatus;
    private String mUserId;
    private static final int ORDER_LIST_LIMIT = 20;
    /**
     * Number of items received since the last reset, sent as the offset of the next request; after
     * two full pages it is 40.
     */
    private int mOffset = 0;

    @Override
    public void showRefundOrderList(List<RefundOrderEntity> refundOrderEntityList, boolean hasMore) {
        hideEmptyViews();
        mSwipeRecyclerView.setRefreshing(false);
        mSwipeRecyclerView.complete();
        // Advances by the number of items actually received, so a short last page of 7 after a
        // full page of 20 leaves the offset at 27.
        mOffset += refundOrderEntityList.size();
        mRefundOrderListAdapter.addOrders(refundOrderEntityList);
        if (!hasMore) {
            mSwipeRecyclerView.onNoMore(null);
        }
    }

    @IntDef({ORDER_TYPE_ALL, ORDER_TYPE_NOT_PAY, ORDER_TYPE_PAIED, ORDER_TYPE_REFUND})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderTypes {

    }

    public final static int ORDER_TYPE_ALL = 0;  // 全部
    public final static int ORDER_TYPE_NOT_PAY = 1;  //未付款
    public final static int ORDER_TYPE_PAIED = 2;   // 已付款
    public final static int ORDER_TYPE_REFUND = 3;  // 退款

    /**
     * Leaves the presenter null and the status at ORDER_TYPE_ALL; only the two-argument
     * constructor sets both.
     */
    public OrderListFragment(){}

    /**
     * The ValidFragment lint suppression on the class covers this argument constructor. Binding
     * the view here means the presenter holds this fragment from construction onward.
     */
    public OrderListFragment(@OrderTypes final int orderStatus, OrderListContract.Presenter presenter) {
        this.mOrderStatus = orderStatus;
        mPresenter = presenter;
        mPresenter.setView(this);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_orderlist;
    }

    @Override
    protected void initData() {

        // Member id of the logged-in account, used as the user for both order and refund requests.
        mUserId = AccountManager.getUserInfo().jMemberId;
        showLoading();
        requestData();
    }

    /**
     * Clears the offset and adapters, reattaches this view (which onDestroyView detaches), then
     * requests the first page.
     */
    public void requestData() {
        reset();
        mPresenter.setView(this);
        loadingData();
    }

    @Override
    protected void initView() {
        mEmptyView = new EmptyView(getContext());

        mSwipeRecyclerView.initDefaultRecyclerView();

        // Only the adapter for this tab is created, so one adapter field always stays null; this
        // is why reset checks both for null.
        if (mOrderStatus != ORDER_TYPE_REFUND  ) {

            mOrderListAdapter = new OrderListAdapter(getContext(), mOrderStatus);
            mSwipeRecyclerView.setAdapter(mOrderListAdapter);
            mOrderListAdapter.setOrderListItemClickListener(this);
        } else {
            mRefundOrderListAdapter = new RefundOrderListAdapter(getContext());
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
        mSwipeRecyclerView.setRefreshing(true);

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

        mSwipeRecyclerView.setEmptyView(mEmptyView.showEmptyView());
    }

    @Override
    public void showNetworkError() {

        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);

        // The retry action starts over from offset 0 with the spinner on, the same sequence that
        // updateOrderList uses.
        mSwipeRecyclerView.setEmptyView(mEmptyView.showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OrderListFragment.this.reset();
                OrderListFragment.this.showLoading();
                OrderListFragment.this.loadingData();
            }
        }));
    }

    @Override
    public void showLoadDataError() {

        mSwipeRecyclerView.complete();
        mSwipeRecyclerView.setRefreshing(false);

        mSwipeRecyclerView.setEmptyView(mEmptyView.showLoadDataErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderListFragment.this.reset();
                OrderListFragment.this.showLoading();
                OrderListFragment.this.loadingData();
            }
        }));
    }

    @Override
    public void showOrderList(List<OrderEntity> orderList, boolean hasMore) {

        // Clears any error or empty view left by an earlier failed load before the new rows are
        // appended.
        hideEmptyViews();

        mSwipeRecyclerView.setRefreshing(false);
        mSwipeRecyclerView.complete();

        mOffset += orderList.size();
        mOrderListAdapter.addOrders(orderList);
        // When hasMore is false, the list is told there are no further pages to request.
        if (!hasMore) {
            mSwipeRecyclerView.onNoMore(null);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh drops the loaded rows and the offset, then reloads from the first page.
        mSwipeRecyclerView.onRefreshing();
        reset();
        loadingData();
    }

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
        // Keeps mOffset as it is, so the next page starts after the rows already shown.
        mSwipeRecyclerView.onLoadingMore();
        loadingData();
    }

    private void loadingData() {
        switch (mOrderStatus) {
            case ORDER_TYPE_ALL:
            case ORDER_TYPE_NOT_PAY:
            case ORDER_TYPE_PAIED:
                // Order tabs pass -1 as the sub type and their own status as the order type; for
                // example, the not-paid tab after one full page calls getOrderList(userId, 1, -1,
                // 20, 20).
                mPresenter.getOrderList(mUserId, mOrderStatus, -1, ORDER_LIST_LIMIT, mOffset);
                break;
            case ORDER_TYPE_REFUND:
                // The refund tab calls getRefundList with the same member id, page size and
                // running offset.
                mPresenter.getRefundList(mUserId, ORDER_LIST_LIMIT, mOffset);
                break;
            default:
                break;
        }
    }

    @Override
    public void cancelOrderOk() {

        ToastUtil.showBottomtoast(getString(R.string.string_cancel_order_ok));

        // Posting the event makes every subscribed tab, this one included, reload from its first
        // page.
        EventBus.getDefault().post(new UpdateOrderListEntity());

    }

    @Override
    public void confirmOrderOk() {

        ToastUtil.showBottomtoast(getString(R.string.string_confirm_order_ok));

        EventBus.getDefault().post(new UpdateOrderListEntity());

    }

    @Override
    public void gotoPayOk(String payId, double payAmount,int orderStatus) {
        // 订单状态 15 时以 false 打开支付页
        if (orderStatus == OrderListAdapter.ORDER_STATE_PART_PAY) {
            // The amount is formatted with ConsumerApplication.decimalFormat before it is passed
            // as a string.
            PaymentOrderActivity.start(getActivity(), payId, ConsumerApplication.decimalFormat.format(payAmount),false);
        } else {
            PaymentOrderActivity.start(getActivity(), payId, ConsumerApplication.decimalFormat.format(payAmount),true);
        }
        // Finishing the host activity means that returning from the payment screen does not land
        // back on this list.
        getActivity().finish();
    }

    @Override
    public void gotoPayError() {

        ToastUtil.showBottomtoast("获取支付payId失败");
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
    public void onItemClick(String orderId, int orderType) {
        // Routing follows the tab, not the orderType argument: the three order tabs open
        // OrderDetailActivity, and the refund tab opens RefundOrderDetailsActivity.
        switch (mOrderStatus) {
            case ORDER_TYPE_ALL:
            case ORDER_TYPE_NOT_PAY:
            case ORDER_TYPE_PAIED:
                {
                    OrderDetailActivity.start(getActivity(), orderId);
                }
                break;
            case ORDER_TYPE_REFUND:
                RefundOrderDetailsActivity.start(getContext(), orderId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemButtonClick(final String orderId, double payAmount, int buttonType,  int orderType, int orderStatus ) {
        // Cancel and the three confirm actions (1, 4 and 5) reach the presenter only through the
        // positive button of a confirm dialog. Pay (3) calls the presenter directly, and
        // apply-refund (0) opens a screen. payAmount and orderStatus are used only by pay.
        switch (buttonType) {
            case 2:    // 取消订单
                DialogHelper.getConfirmDialog(getContext(), getString(R.string.string_cancel_order_tip), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.cancelOrder(orderId);
                    }
                }, null).show();
                break;
            case 3:  // 去支付
                // Guarded against a null presenter, which the no-argument constructor leaves in
                // place.
                if (mPresenter != null) {
                    mPresenter.gotoPay(orderId, payAmount, orderStatus);
                }
                break;
            case 1:  // 确认收货
                DialogHelper.getConfirmDialog(getContext(), getString(R.string.string_confirm_order_tip),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.confirmOrder(orderId);

                            }
                        }, null).show();
                break;
            case 4:  //确认服务
                DialogHelper.getConfirmDialog(getContext(), getString(R.string.string_confirm_service_tip),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirm service reuses confirmOrder, so cases 1 and 4 send the
                                // same request and differ only in the dialog text.
                                mPresenter.confirmOrder(orderId);

                            }
                        }, null).show();
                break;
            case 0:  //申请退款
                Intent intent = new Intent(getContext(), ApplyRefundActivity.class);
                intent.putExtra("applyRefundOrderID", orderId);
                startActivity(intent);
                break;
            case 5:  // 确认退款
                DialogHelper.getConfirmDialog(getContext(), this.getString(R.string.string_confirm_refund_tip),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.confirmRefundOrder(orderId);
                            }
                        }, null).show();
                break;
            default:
                break;

        }   }

    private void hideEmptyViews() {
        // Removes the empty view from the list and hides it, so an earlier error screen does not
        // cover new rows.
        mSwipeRecyclerView.setEmptyView(null);
        mEmptyView.hide();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers each time a view is created and unregisters in onDestroyView. This way only
        // tabs with live views react to UpdateOrderListEntity, and the fragment is never
        // registered twice.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * Delivered on the main thread because the handler touches the list and its adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateOrderList(UpdateOrderListEntity order) {
        reset();
        showLoading();
        loadingData();
    }

}
