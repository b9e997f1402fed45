/*
 * Connects the refund-order-details view to RefundOrderDetailsModel. Loading and confirming each
 * show a loading state and start a model request; model callbacks hide it and update the view or
 * show a toast. A successful confirmation shows a toast, broadcasts an order-list update over
 * EventBus and reloads the details, so the view ends up showing the refreshed order.
 */
package com.talvario.malllib.refund.presenter;

import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.evrinex.talvario.shared.framework.base.Presenter;
import com.talvario.malllib.R;
import com.talvario.malllib.orderlist.entity.UpdateOrderListEntity;
import com.talvario.malllib.refund.entity.RefundOrderDetailsBean;
import com.talvario.malllib.refund.model.RefundOrderDetailsModel;
import com.talvario.malllib.refund.view.RefundOrderDetailsView;

import org.greenrobot.eventbus.EventBus;

public class RefundOrderDetailsPresenter implements Presenter<RefundOrderDetailsView>, IRefundOrderDetailsPresenter {
    private RefundOrderDetailsView mRefundOrderDetailsView;
    private RefundOrderDetailsModel mRefundOrderDetailsModel=new RefundOrderDetailsModel(this);

    public RefundOrderDetailsPresenter(RefundOrderDetailsView mRefundOrderDetailsView) {
        attachView(mRefundOrderDetailsView);
    }

    public void loadData(String refundOrderID) {
        if (mRefundOrderDetailsView != null) {
            mRefundOrderDetailsView.showLoading();
        }
        if (mRefundOrderDetailsModel != null) {
            // Concatenating with an empty string turns a null ID into the text "null" rather than
            // passing null to the model.
            mRefundOrderDetailsModel.loadData("" + refundOrderID);
        }
    }

    public void confirmRefundOrder(String refundOrderID) {
        if (mRefundOrderDetailsView != null) {
            mRefundOrderDetailsView.showLoading();
        }
        if (mRefundOrderDetailsModel != null) {
            mRefundOrderDetailsModel.confirmRefundOrder(""+refundOrderID);
        }

    }

    @Override
    public void loadSuccess(RefundOrderDetailsBean mRefundOrderDetailsBean) {
        if (mRefundOrderDetailsView != null) {
            mRefundOrderDetailsView.hideLoading();
            mRefundOrderDetailsView.showData(mRefundOrderDetailsBean);
        }
    }

    @Override
    public void loadError(String errorMessage) {
        if (mRefundOrderDetailsView != null) {
            mRefundOrderDetailsView.hideLoading();
            mRefundOrderDetailsView.showError(errorMessage);
        }
    }

    @Override
    public void showNetWorkError() {
        if (mRefundOrderDetailsView != null) {
            mRefundOrderDetailsView.hideLoading();
            mRefundOrderDetailsView.showNetWorkError();
        }
    }

    /**
     * Loading is not hidden here; it stays visible from confirmRefundOrder until the reload below
     * reaches loadSuccess, loadError or showNetWorkError. The reload calls the model directly, so
     * showLoading is not called a second time.
     */
    @Override
    public void confirmRefundSuccess(String refundOrderID) {

        // The toast and the event are sent whether or not a view is attached.
        ToastUtil.showCentertoast(BaseApplication.getInstance().getString(R.string.string_confirm_order_ok));
        //通知修改订单列表
        EventBus.getDefault().post(new UpdateOrderListEntity());
        if(mRefundOrderDetailsModel!=null){
            mRefundOrderDetailsModel.loadData(refundOrderID);
        }
    }

    @Override
    public void confirmRefundError(String errorMessage) {
        if (mRefundOrderDetailsView != null) {
            mRefundOrderDetailsView.hideLoading();
        }
        // The toast is shown even after detachView, while hiding loading needs an attached view.
        ToastUtil.showCentertoast(errorMessage);
    }

    @Override
    public void attachView(RefundOrderDetailsView view) {
        mRefundOrderDetailsView = view;
    }

    @Override
    public void detachView(RefundOrderDetailsView view) {
        mRefundOrderDetailsView = null;
    }
}
