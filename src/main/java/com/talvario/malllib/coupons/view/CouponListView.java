/*
 * Screen-side contract the coupon presenter drives: a loading indicator toggle, error displays,
 * and delivery of the loaded coupon data.
 */
package com.talvario.malllib.coupons.view;

import com.talvario.malllib.coupons.entity.CouponsBean;

public interface CouponListView {
    void showLoading();

    void hideLoading();

    void showEmpty();

    void showError(String errorMessage);

    void showNewWorkError();

    //加载成功
    void loadCouponSuccess(CouponsBean couponsBean);
}
