/*
 * Drives the order submission screen. Request methods show the view's loading state and forward to
 * a CommitOrderModel built with this presenter as its callback. The model reports back through the
 * ICommitOrderPresenter methods, which hide loading and hand results to the view. The attached
 * view is the only shared state, and every callback checks it for null, so results that arrive
 * after detachView are dropped, except commitOrderFailed, which still shows a toast. Address
 * requests neither show nor hide loading.
 */
package com.evrinex.talvario.consumer.material.commitorder.presenter;

import com.evrinex.talvario.consumer.material.address.entity.AddressEntity;
import com.evrinex.talvario.consumer.material.base.Presenter;
import com.evrinex.talvario.consumer.material.commitorder.CommitOrderModel;
import com.evrinex.talvario.consumer.material.commitorder.entity.CommitOrderBean;
import com.evrinex.talvario.consumer.material.commitorder.entity.StoreBean;
import com.evrinex.talvario.consumer.material.commitorder.entity.UseCouponBean;
import com.evrinex.talvario.consumer.material.commitorder.view.CommitOrderView;
import com.evrinex.talvario.consumer.utils.ToastUtil;

import java.util.List;

/**
 * 提交订单Presenter
 */

public class CommitOrderPresenter implements Presenter<CommitOrderView>, ICommitOrderPresenter {
    /**
     * Built in the constructor; no method in this class replaces or clears it.
     */
    private CommitOrderModel commitOrderModel;
    private CommitOrderView commitOrderView;

    public CommitOrderPresenter(CommitOrderView commitOrderView) {
        // The model is created before the view is attached, and it receives this presenter so its
        // results come back through the callback methods below.
        this.commitOrderModel = new CommitOrderModel(this);
        attachView(commitOrderView);
    }

    @Override
    public void attachView(CommitOrderView view) {
        this.commitOrderView = view;
    }

    @Override
    public void detachView(CommitOrderView view) {
        // The argument is ignored: whatever view is attached is cleared, and later callbacks then
        // skip the view.
        commitOrderView = null;
    }

    public void loadData() {
        if (this.commitOrderView != null) {
            // Loading is shown before the request starts; the model's callbacks below call
            // hideLoading to close it.
            this.commitOrderView.showLoading();
        }
        if (this.commitOrderModel != null) {
            this.commitOrderModel.loadData();
        }
    }

    /**
     * 获取用户的收货地址信息
     */
    public void loadUserAddress() {
        // No loading indicator is shown here, which matches the address callbacks, since neither
        // of them calls hideLoading.
        if (this.commitOrderModel != null) {
            this.commitOrderModel.loadUserAddress();
        }
    }

    /**
     * 获取子订单对应服务型的门店信息
     */
    public void loadServiceStore(String subOrderID) {
        if (this.commitOrderView != null) {
            this.commitOrderView.showLoading();
        }
        if (this.commitOrderModel != null) {
            this.commitOrderModel.loadServiceShop(subOrderID);
        }
    }

    /**
     * 使用优惠券
     *
     * @param couponStr          优惠券id
     * @param pendingSubOrderStr 待支付子订单id
     */
    public void operationCoupon(String couponStr, String pendingSubOrderStr, boolean isUsed) {
        if (this.commitOrderView != null) {
            this.commitOrderView.showLoading();
        }
        if (this.commitOrderModel != null) {
            // The coupon ids and isUsed go to the model unchanged.
            this.commitOrderModel.operationCoupon(couponStr, pendingSubOrderStr, isUsed);
        }
    }

    /**
     * 使用余额
     *
     * @param pendingOrderID
     * @param amount
     */
    public void useFundAmount(String pendingOrderID, long amount) {
        if (this.commitOrderView != null) {
            this.commitOrderView.showLoading();
        }
        if (this.commitOrderModel != null) {
            // The amount is a long here, while the order amounts in the callbacks are doubles; it
            // is passed on as is.
            this.commitOrderModel.useFundAmount(pendingOrderID, amount);
        }
    }

    /**
     * 提交订单
     */
    public void commitOrderData(String btnTitleStr) {
        if (this.commitOrderView != null) {
            this.commitOrderView.showLoading();
        }
        if (this.commitOrderModel != null) {
            // btnTitleStr is forwarded to the model unchanged.
            this.commitOrderModel.commitOrder(btnTitleStr);
        }
    }

    @Override
    public void loadSuccess(CommitOrderBean commitOrderBean) {
        if (this.commitOrderView != null) {
            this.commitOrderView.hideLoading();
            this.commitOrderView.loadDataSuccess(commitOrderBean);
        }
    }

    @Override
    public void loadError(String errorStr) {
        if (this.commitOrderView != null) {
            this.commitOrderView.hideLoading();
            this.commitOrderView.showError(errorStr);
        }
    }

    @Override
    public void loadNewWorkError() {
        if (this.commitOrderView != null) {
            this.commitOrderView.hideLoading();
            this.commitOrderView.showNewWorkError();
        }
    }

    @Override
    public void loadUserAddressSuccess(AddressEntity AddressEntity) {
        if (this.commitOrderView != null) {
            // No hideLoading here, because loadUserAddress never shows loading.
            this.commitOrderView.getAddressSuccess(AddressEntity);
        }
    }

    @Override
    public void loadUserAddressError(String errorStr) {
        if (this.commitOrderView != null) {
            this.commitOrderView.getAddressError(errorStr);
        }
    }

    @Override
    public void loadServiceStore(List<StoreBean> storeBeans) {
        if (commitOrderView != null) {
            this.commitOrderView.hideLoading();
            // A null list still hides loading but shows nothing.
            if (storeBeans != null)
                this.commitOrderView.showServiceStore(storeBeans);
        }
    }

    @Override
    public void loadServiceStoreError(String errorStr) {
        if (commitOrderView != null) {
            this.commitOrderView.hideLoading();
            // The error goes to a centered toast rather than through the view, and only while a
            // view is attached.
            ToastUtil.showCentertoast(errorStr);
        }
    }

    @Override
    public void commitOrderSuccess(String payOrderID, double amount) {
        if (commitOrderView != null) {
            this.commitOrderView.hideLoading();
            this.commitOrderView.commitOrderSuccess(payOrderID, amount);
        }
    }

    @Override
    public void commitOrderFailed(String errorStr) {
        if (commitOrderView != null) {
            this.commitOrderView.hideLoading();
        }
        // This sits outside the null check, so the failure toast appears even after detachView.
        ToastUtil.showCentertoast(errorStr);
    }

    @Override
    public void bindCouponSuccess(UseCouponBean useCouponBean) {
        if (commitOrderView != null) {
            this.commitOrderView.hideLoading();
            this.commitOrderView.bindCouponSuccess(useCouponBean);
        }
    }

    @Override
    public void operationCouponFailed(String errorStr) {
        if (commitOrderView != null) {
            this.commitOrderView.hideLoading();
            this.commitOrderView.operationCouponFailed(errorStr);
        }
    }

    @Override
    public void cancenBindCouponSuccess(UseCouponBean useCouponBean) {
        if (commitOrderView != null) {
            this.commitOrderView.hideLoading();
            this.commitOrderView.cancelBindCouponSuccess(useCouponBean);
        }
    }

    @Override
    public void useFundAmountSuccess(CommitOrderBean commitOrderBean) {
        if (commitOrderView != null) {
            this.commitOrderView.hideLoading();
            this.commitOrderView.usedFundAmountSuccess(commitOrderBean);
        }
    }

    @Override
    public void useFundAmountFailed(String errorStr) {
        if (commitOrderView != null) {
            this.commitOrderView.hideLoading();
            this.commitOrderView.usedFundAmountFailed(errorStr);
        }
    }
}
