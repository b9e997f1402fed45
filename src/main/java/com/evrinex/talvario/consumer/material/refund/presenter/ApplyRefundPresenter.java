/*
 * Sits between the refund application view and ApplyRefundModel. The view-facing methods show a
 * loading state and start a request. The model calls back through IApplyRefundPresenter to hide
 * loading and pass on data or errors. The view is held in a field that attachView sets and
 * detachView clears, and every callback checks it, so results arriving after detach are dropped.
 * The model is created in the constructor with this presenter as its receiver.
 */
package com.evrinex.talvario.consumer.material.refund.presenter;

import com.evrinex.talvario.consumer.material.base.Presenter;
import com.evrinex.talvario.consumer.material.refund.entity.ApplyRefundBean;
import com.evrinex.talvario.consumer.material.refund.model.ApplyRefundModel;
import com.evrinex.talvario.consumer.material.refund.view.ApplyRefundView;
import com.evrinex.talvario.consumer.utils.ToastUtil;

public class ApplyRefundPresenter implements Presenter<ApplyRefundView>, IApplyRefundPresenter {
    private ApplyRefundView mApplyRefundView;
    private final ApplyRefundModel mApplyRefundModel;

    public ApplyRefundPresenter(ApplyRefundView applyRefundView) {
        this.mApplyRefundModel = new ApplyRefundModel(this);
        attachView(applyRefundView);
    }

    @Override
    public void attachView(ApplyRefundView view) {
        mApplyRefundView = view;
    }

    @Override
    public void detachView(ApplyRefundView view) {
        // The argument is ignored; whatever view is attached is cleared.
        mApplyRefundView = null;
    }

    /**
     * 加载订单数据
     */
    public void loadData(String orderID) {
        if (mApplyRefundView != null) {
            // Loading is shown before the request starts. Each of the three load callbacks below
            // hides it again.
            mApplyRefundView.showLoading();
        }
        if (mApplyRefundModel != null) {
            mApplyRefundModel.loadData(orderID);
        }
    }


    /**
     * 提交退款申请
     *
     * @param commitRefundString
     */
    public void commitRefund(String commitRefundString) {
        if (mApplyRefundView != null) {
            mApplyRefundView.showLoading();
        }
        if (mApplyRefundModel != null) {
            mApplyRefundModel.commitRefund(commitRefundString);
        }
    }

    /**
     * 数据加载成功回调
     *
     * @param refundBean
     */
    @Override
    public void loadSuccess(ApplyRefundBean refundBean) {
        if (mApplyRefundView != null) {
            mApplyRefundView.hideLoading();
            // The model only calls this with a non-null parsed bean, which reaches the view
            // unchanged.
            mApplyRefundView.showData(refundBean);
        }
    }

    /**
     * 数据加载失败回调
     *
     * @param errorMessage
     */
    @Override
    public void loadError(String errorMessage) {
        if (mApplyRefundView != null) {
            mApplyRefundView.hideLoading();
            mApplyRefundView.showError(errorMessage);
        }
    }

    /**
     * 网络错误
     */
    @Override
    public void loadNewWorkError() {
        if (mApplyRefundView != null) {
            mApplyRefundView.hideLoading();
            mApplyRefundView.showNewWorkError();
        }
    }

    /**
     * 提交退款数据加载成功回调
     *
     * @param refundOrderID
     */
    @Override
    public void commitRefundSuccess(String refundOrderID) {
        if (mApplyRefundView != null) {
            mApplyRefundView.hideLoading();
            mApplyRefundView.commitRefundSuccess(refundOrderID);
        }
    }

    /**
     * 提交退款数据加载错误回调
     *
     * @param errorMessage
     */
    @Override
    public void commitRefundFailed(String errorMessage) {
        if (mApplyRefundView != null) {
            mApplyRefundView.hideLoading();
            // Submission errors appear as a bottom toast rather than through the view, but only
            // while a view is attached.
            ToastUtil.showBottomtoast(errorMessage);
        }
    }
}
