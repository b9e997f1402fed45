/*
 * Drives the refund order details screen. It shows loading, asks RefundOrderDetailsModel to load
 * details or confirm a refund, and turns the model's callbacks into view updates and toasts. The
 * view is held in a field set by attachView and cleared by detachView. View calls are guarded, but
 * confirmation toasts and the order-list event are sent even with no view attached. A successful
 * confirmation chains into a fresh details load for the same id.
 */
package com.evrinex.talvario.consumer.material.refund.presenter;

import com.evrinex.talvario.consumer.ConsumerApplication;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.base.Presenter;
import com.evrinex.talvario.consumer.material.orderlist.entity.UpdateOrderListEntity;
import com.evrinex.talvario.consumer.material.refund.entity.RefundOrderDetailsBean;
import com.evrinex.talvario.consumer.material.refund.model.RefundOrderDetailsModel;
import com.evrinex.talvario.consumer.material.refund.view.RefundOrderDetailsView;
import com.evrinex.talvario.consumer.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class RefundOrderDetailsPresenter implements Presenter<RefundOrderDetailsView>, IRefundOrderDetailsPresenter {
    private RefundOrderDetailsView mRefundOrderDetailsView;
    private final RefundOrderDetailsModel mRefundOrderDetailsModel;

    public RefundOrderDetailsPresenter(RefundOrderDetailsView refundOrderDetailsView) {
        this.mRefundOrderDetailsModel = new RefundOrderDetailsModel(this);
        attachView(refundOrderDetailsView);
    }

    /**
     * 加载订单数据
     */
    public void loadData(String orderID) {
        if (mRefundOrderDetailsView != null) {
            mRefundOrderDetailsView.showLoading();
        }
        if (mRefundOrderDetailsModel != null) {
            // String concatenation turns a null orderID into the text "null" rather than passing
            // null to the model.
            mRefundOrderDetailsModel.loadData("" + orderID);
        }
    }

    /**
     * 确认退款结果
     *
     * @param orderID
     */
    public void confirmRefundOrder(String orderID) {
        if (mRefundOrderDetailsView != null) {
            mRefundOrderDetailsView.showLoading();
        }
        if (mRefundOrderDetailsModel != null) {
            mRefundOrderDetailsModel.confirmRefundOrder("" + orderID);
        }
    }

    /**
     * 数据加载成功回调
     *
     * @param refundOrderDetailsBean
     */
    @Override
    public void loadSuccess(RefundOrderDetailsBean refundOrderDetailsBean) {
        if (mRefundOrderDetailsView != null) {
            mRefundOrderDetailsView.hideLoading();
            mRefundOrderDetailsView.showData(refundOrderDetailsBean);
        }
    }

    /**
     * 数据加载错误回调
     *
     * @param errorMessage
     */
    @Override
    public void loadError(String errorMessage) {
        if (mRefundOrderDetailsView != null) {
            mRefundOrderDetailsView.hideLoading();
            mRefundOrderDetailsView.showError(errorMessage);
        }
    }

    /**
     * 网络连接错误
     */
    @Override
    public void showNetWorkError() {
        if (mRefundOrderDetailsView != null) {
            mRefundOrderDetailsView.hideLoading();
            mRefundOrderDetailsView.showNetWorkError();
        }
    }

    /**
     * 确认退款成功
     *
     * @param refundOrderID
     */
    @Override
    public void confirmRefundSuccess(String refundOrderID) {
        // The success toast and the UpdateOrderListEntity event go out before the reload and do
        // not depend on an attached view.
        ToastUtil.showCentertoast(ConsumerApplication.getInstance().getString(R.string.string_confirm_order_ok));
        EventBus.getDefault().post(new UpdateOrderListEntity());

        if (mRefundOrderDetailsModel != null) {
            // This calls the model directly rather than loadData, so no new loading state is
            // shown. The one shown by confirmRefundOrder stays until the reload's callback hides
            // it.
            mRefundOrderDetailsModel.loadData(refundOrderID);
        }
    }

    /**
     * 确认退款失败
     *
     * @param errorMessage
     */
    @Override
    public void confirmRefundError(String errorMessage) {
        if (mRefundOrderDetailsView != null) {
            mRefundOrderDetailsView.hideLoading();
        }
        // The error toast is shown even if the view has been detached.
        ToastUtil.showCentertoast(errorMessage);
    }

    /**
     * 绑定View
     *
     * @param view
     */
    @Override
    public void attachView(RefundOrderDetailsView view) {
        mRefundOrderDetailsView = view;
    }

    /**
     * 解绑View
     *
     * @param view
     */
    @Override
    public void detachView(RefundOrderDetailsView view) {
        // The argument is ignored; the current view is cleared regardless.
        mRefundOrderDetailsView = null;
    }
}
