/*
 * Mediates between the order-confirmation screen and CommitOrderModel. Each request method shows
 * the view's loading state, except the address lookup, and then delegates to the model. Most
 * callbacks hide loading and forward the model's result or error to the view. The view reference
 * is the only mutable state: attachView sets it and detachView clears it. Every callback checks
 * it, so results that arrive after detach are dropped, except that commitOrderFailed still shows
 * its toast. Service-store loading is overloaded: the String version starts the request and the
 * List version receives its result.
 */
package com.talvario.malllib.commitorder.presenter;

import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.Presenter;
import com.talvario.malllib.address.entity.AddressEntity;
import com.talvario.malllib.commitorder.CommitOrderModel;
import com.talvario.malllib.commitorder.entity.CommitOrderBean;
import com.talvario.malllib.commitorder.entity.StoreBean;
import com.talvario.malllib.commitorder.entity.UseCouponBean;
import com.talvario.malllib.commitorder.view.CommitOrderView;
import com.talvario.malllib.orderdetail.entity.LoanEntity;

import java.util.List;

public class CommitOrderPresenter implements Presenter<CommitOrderView>, ICommitOrderPresenter {
    private CommitOrderView commitOrderView;
    private CommitOrderModel commitOrderModel;

    /**
     * Passes this presenter into the new model and then attaches the view; nothing is loaded until
     * loadData or another request method is called.
     */
    public CommitOrderPresenter(CommitOrderView commitOrderView) {
        commitOrderModel = new CommitOrderModel(this);
        attachView(commitOrderView);
    }

    @Override
    public void attachView(CommitOrderView mvpView) {
        commitOrderView = mvpView;
    }

    /**
     * Ignores the argument and clears whatever view is attached. Later callbacks then skip the
     * view, so a response that lands after the screen is gone does nothing, apart from
     * commitOrderFailed's toast.
     */
    @Override
    public void detachView(CommitOrderView mvpView) {
        commitOrderView = null;
    }

    /**
     * 加载数据
     */
    public void loadData() {
        if (commitOrderView != null) {
            commitOrderView.showLoading();
        }
        if (commitOrderModel != null) {
            commitOrderModel.loadData();
        }
    }

    /**
     * 获取用户地址接口
     */
    public void loadUserAddress() {
        // Unlike the other requests, this one shows no loading indicator, and its two callbacks do
        // not hide one either, so it can run alongside another request without ending that
        // request's spinner.
        if (commitOrderModel != null) {
            commitOrderModel.loadUserAddress();
        }
    }

    /**
     * 获取服务商店
     *
     * @param subOrderID
     */
    public void loadServiceStore(String subOrderID) {
        // This is the request side of the overloaded pair; the result arrives through
        // loadServiceStore(List) or loadServiceStoreError.
        if (commitOrderView != null) {
            commitOrderView.showLoading();
        }
        if (commitOrderModel != null) {
            commitOrderModel.loadServiceShop(subOrderID);
        }
    }

    /**
     * 使用/取消优惠券
     *
     * @param couponId
     * @param pendingSubOrderId
     * @param isSelect
     */
    public void operationCoupon(String couponId, String pendingSubOrderId, boolean isSelect) {
        if (commitOrderView != null) {
            commitOrderView.showLoading();
        }
        if (commitOrderModel != null) {
            commitOrderModel.operationCoupon(couponId, pendingSubOrderId, isSelect);
        }
    }

    /**
     * 使用维保基金
     *
     * @param pendingOrderId
     * @param fundAmount
     */
    public void useFundAmount(String pendingOrderId, int fundAmount) {
        // fundAmount is an int, so the caller must truncate or convert any fractional fund amount
        // before calling.
        if (commitOrderView != null) {
            commitOrderView.showLoading();
        }
        if (commitOrderModel != null) {
            commitOrderModel.useFundAmount(pendingOrderId, fundAmount);
        }
    }

    /**
     * 提交订单
     *
     * @param orderString
     */
    public void commitOrderData(String orderString) {
        if (commitOrderView != null) {
            commitOrderView.showLoading();
        }
        if (commitOrderModel != null) {
            commitOrderModel.commitOrder(orderString);
        }
    }

    @Override
    public void loadSuccess(CommitOrderBean mCommitOrderBean) {
        if (commitOrderView != null) {
            commitOrderView.hideLoading();
            commitOrderView.loadDataSuccess(mCommitOrderBean);
        }
    }

    @Override
    public void loadError(String message) {
        if (commitOrderView != null) {
            commitOrderView.hideLoading();
            commitOrderView.showError(message);
        }
    }

    @Override
    public void loadNewWorkError() {
        if (commitOrderView != null) {
            commitOrderView.hideLoading();
            commitOrderView.showNewWorkError();
        }
    }

    @Override
    public void loadUserAddressSuccess(AddressEntity addressEntity) {
        if (commitOrderView != null) {
            commitOrderView.getAddressSuccess(addressEntity);
        }
    }

    @Override
    public void loadUserAddressError(String message) {
        if (commitOrderView != null) {
            commitOrderView.getAddressError(message);
        }
    }

    @Override
    public void loadServiceStore(List<StoreBean> store) {
        // Loading is hidden even when store is null, but showServiceStore is only called for a
        // non-null list; an empty list is still passed through.
        if (commitOrderView != null) {
            commitOrderView.hideLoading();
            if (store != null) {
                commitOrderView.showServiceStore(store);
            }
        }
    }

    @Override
    public void loadServiceStoreError(String msg) {
        // The failure is shown as a centered toast rather than through the view, and only while a
        // view is attached.
        if (commitOrderView != null) {
            commitOrderView.hideLoading();
            ToastUtil.showCentertoast(msg);
        }
    }

    @Override
    public void commitOrderSuccess(String data, double totalAmount, LoanEntity installment) {
        if (commitOrderView != null) {
            commitOrderView.hideLoading();
            commitOrderView.commitOrderSuccess(data, totalAmount, installment);
        }
    }

    @Override
    public void commitOrderFailed(String errorMsg) {
        // Unlike the other failures, the toast below runs even with no view attached, so the
        // message still appears after detach.
        if (commitOrderView != null) {
            commitOrderView.hideLoading();
        }
        ToastUtil.showCentertoast(errorMsg);
    }

    @Override
    public void bindCouponSuccess(UseCouponBean bean) {
        if (commitOrderView != null) {
            commitOrderView.hideLoading();
            commitOrderView.bindCouponSuccess(bean);
        }
    }

    @Override
    public void operationCouponFailed(String msg) {
        if (commitOrderView != null) {
            commitOrderView.hideLoading();
            commitOrderView.operationCouponFailed(msg);
        }
    }

    /**
     * This forwards to the view's cancelBindCouponSuccess; the two names differ, so search for
     * both when renaming.
     */
    @Override
    public void cancenBindCouponSuccess(UseCouponBean bean) {
        if (commitOrderView != null) {
            commitOrderView.hideLoading();
            commitOrderView.cancelBindCouponSuccess(bean);
        }
    }

    @Override
    public void useFundAmountSuccess(CommitOrderBean bean) {
        if (commitOrderView != null) {
            commitOrderView.hideLoading();
            commitOrderView.usedFundAmountSuccess(bean);
        }
    }

    @Override
    public void useFundAmountFailed(String msg) {
        if (commitOrderView != null) {
            commitOrderView.hideLoading();
            commitOrderView.usedFundAmountFailed(msg);
        }
    }
}
