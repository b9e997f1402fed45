/*
 * Operations a coupon-list screen offers its presenter: toggle a loading indicator, render fetched
 * coupons, and show error, network-failure or empty states.
 */
package com.evrinex.talvario.consumer.material.coupons.view;

import com.evrinex.talvario.consumer.material.coupons.entity.CouponsBean;

public interface CouponListView {

    void showLoading();

    void hideLoading();

    void showNewWorkError();

    void loadCouponSuccess(CouponsBean couponsBean);

    void showError(String errorMessage);

    void showEmpty();

}
