/*
 * Callback contract for order-screen results. CommitOrderPresenter implements it and hands itself
 * to CommitOrderModel. Each request has success and failure methods, and loadNewWorkError covers
 * network failure for the main load. Error methods take a message string, and result beans are
 * passed to CommitOrderView unchanged.
 */
package com.evrinex.talvario.consumer.material.commitorder.presenter;

import com.evrinex.talvario.consumer.material.address.entity.AddressEntity;
import com.evrinex.talvario.consumer.material.commitorder.entity.CommitOrderBean;
import com.evrinex.talvario.consumer.material.commitorder.entity.StoreBean;
import com.evrinex.talvario.consumer.material.commitorder.entity.UseCouponBean;

import java.util.List;

/**
 * 提交订单Presenter接口
 */

public interface ICommitOrderPresenter {
    // 请求数据结果回调
    void loadSuccess(CommitOrderBean commitOrderBean);

    void loadError(String errorMessage);

    void loadNewWorkError();

    //获取用户地址信息结果回调
    void loadUserAddressSuccess(AddressEntity AddressEntity);

    void loadUserAddressError(String errorMessage);

    //获取订单对应的门店信息结果回调
    void loadServiceStore(List<StoreBean> storeBean);

    void loadServiceStoreError(String errorMessage);

    //使用/取消使用优惠券信息回调
    void operationCouponFailed(String errorStr);

    void bindCouponSuccess(UseCouponBean useCouponBean);

    void cancenBindCouponSuccess(UseCouponBean useCouponBean);

    // 提交订单结果回调
    void commitOrderFailed(String error);

    /**
     * The amount is a double and is passed unchanged to CommitOrderView.commitOrderSuccess.
     */
    void commitOrderSuccess(String payOrderID, double amount);

    //使用余额回调
    void useFundAmountSuccess(CommitOrderBean couponBean);

    void useFundAmountFailed(String errorStr);
}
