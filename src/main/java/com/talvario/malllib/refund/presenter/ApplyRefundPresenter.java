/*
 * Mediates between the refund-application view and ApplyRefundModel. Calls from the view show a
 * loading state and start a model request; the model's callbacks hide loading and forward the
 * result to the view. After detachView the view reference is null, and results are then dropped.
 */
package com.talvario.malllib.refund.presenter;

import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.Presenter;
import com.talvario.malllib.refund.entity.ApplyRefundBean;
import com.talvario.malllib.refund.model.ApplyRefundModel;
import com.talvario.malllib.refund.view.ApplyRefundView;

public class ApplyRefundPresenter implements Presenter<ApplyRefundView>, IApplyRefundPresenter {
    private ApplyRefundView mApplyRefundView;
    /**
     * Built with this before the constructor body runs. The model only stores the reference, so no
     * callback can arrive until loadData or commitRefund is called.
     */
    private final ApplyRefundModel mApplyRefundModel = new ApplyRefundModel(this);

    public ApplyRefundPresenter(ApplyRefundView iApplyRefundView) {
        attachView(iApplyRefundView);
    }

    @Override
    public void attachView(ApplyRefundView view) {
        mApplyRefundView = view;
    }

    @Override
    public void detachView(ApplyRefundView view) {
        // The argument is ignored and any view is cleared; later model callbacks then skip all
        // view updates.
        mApplyRefundView = null;
    }

    public void loadData(String refundOrderID) {
        if (mApplyRefundView != null) {
            mApplyRefundView.showLoading();
        }
        if (mApplyRefundModel != null) {
            mApplyRefundModel.loadData(refundOrderID);
        }
    }

    public void commitRefund(String commitRefundString) {
        if (mApplyRefundView != null) {
            mApplyRefundView.showLoading();
        }
        if (mApplyRefundModel != null) {
            mApplyRefundModel.commitRefund(commitRefundString);
        }
    }

    @Override
    public void loadSuccess(ApplyRefundBean mApplyRefundBean) {
        if (mApplyRefundView != null) {
            mApplyRefundView.hideLoading();
            mApplyRefundView.showData(mApplyRefundBean);
        }
    }

    @Override
    public void loadError(String errorMessage) {
        if (mApplyRefundView != null) {
            mApplyRefundView.hideLoading();
            mApplyRefundView.showError(errorMessage);
        }
    }

    @Override
    public void loadNewWorkError() {
        if (mApplyRefundView != null) {
            mApplyRefundView.hideLoading();
            mApplyRefundView.showNewWorkError();
        }
    }

    @Override
    public void commitRefundSuccess(String refundOrderID) {
        if (mApplyRefundView != null) {
            mApplyRefundView.hideLoading();
            mApplyRefundView.commitRefundSuccess(refundOrderID);
        }
    }

    @Override
    public void commitRefundFailed(String errorMessage) {
        if(mApplyRefundView!=null){
            mApplyRefundView.hideLoading();
            // Failure text goes to a bottom toast rather than the view, but only while a view is
            // attached.
            ToastUtil.showBottomtoast(errorMessage);
        }
    }
}
