/*
 * Callbacks through which the coupon-list data source reports a result, a server error message or
 * a network failure back to its presenter.
 */
package com.evrinex.talvario.consumer.material.coupons.presenter;

import com.evrinex.talvario.consumer.material.coupons.entity.CouponsBean;

public interface ICouponListPresenter {

    void loadCouponSuccess(CouponsBean couponsBean);

    void loadError(String errorMessage);

    void loadNewWorkError();

    void loadSelectCouponSuccess(CouponsBean data);

}
