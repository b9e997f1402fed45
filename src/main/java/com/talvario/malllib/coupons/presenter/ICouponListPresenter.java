/*
 * Callbacks the coupon model uses to report back: a success for each list kind, a server error
 * message, or a network failure.
 */
package com.talvario.malllib.coupons.presenter;

import com.talvario.malllib.coupons.entity.CouponsBean;

public interface ICouponListPresenter {

    void loadCouponSuccess(CouponsBean couponsBean);

    void loadError(String errorMessage);

    void loadNewWorkError();

    void loadSelectCouponSuccess(CouponsBean couponsBean);
}
