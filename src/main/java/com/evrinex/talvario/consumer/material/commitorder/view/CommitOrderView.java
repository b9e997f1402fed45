/*
 * Screen-side contract driven by CommitOrderPresenter. showLoading and hideLoading bracket
 * requests, and the remaining methods receive data or error text for the order, address, service
 * stores, coupons, submission and balance steps. Address results arrive without a hideLoading
 * call, and service-store errors bypass this interface as a toast.
 */
package com.evrinex.talvario.consumer.material.commitorder.view;

import com.evrinex.talvario.consumer.material.address.entity.AddressEntity;
import com.evrinex.talvario.consumer.material.commitorder.entity.CommitOrderBean;
import com.evrinex.talvario.consumer.material.commitorder.entity.StoreBean;
import com.evrinex.talvario.consumer.material.commitorder.entity.UseCouponBean;

import java.util.List;

/**
 * 提交订单界面
 */

public interface CommitOrderView {
    void showLoading();

    void hideLoading();

    void loadDataSuccess(CommitOrderBean commitOrderBean);

    void showError(String errorMsg);

    void showNewWorkError();

    void getAddressSuccess(AddressEntity AddressEntity);

    void getAddressError(String errorMsg);

    void showServiceStore(List<StoreBean> storeBeans);

    void operationCouponFailed(String errorStr);

    void bindCouponSuccess(UseCouponBean couponBean);

    void cancelBindCouponSuccess(UseCouponBean couponBean);

    void commitOrderSuccess(String payOrderID, double amount);

    void usedFundAmountSuccess(CommitOrderBean couponBean);

    void usedFundAmountFailed(String errorStr);
}
