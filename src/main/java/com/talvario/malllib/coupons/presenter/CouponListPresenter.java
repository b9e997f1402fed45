/*
 * Presenter for the coupon list and coupon selection screens. Each load request goes from the view
 * to a CouponListModel, which the constructor builds with this presenter as its callback target.
 * Results come back through the ICouponListPresenter methods, which hide the loading indicator and
 * forward to the view. The view reference becomes null after detachView, so every callback checks
 * it and drops late results. The load methods show the indicator before delegating to the matching
 * refresh method, while the refresh methods skip it.
 */
package com.talvario.malllib.coupons.presenter;

import com.evrinex.talvario.shared.framework.base.Presenter;
import com.talvario.malllib.coupons.CouponListModel;
import com.talvario.malllib.coupons.entity.CouponsBean;
import com.talvario.malllib.coupons.view.CouponListView;

public class CouponListPresenter implements Presenter<CouponListView>,
        ICouponListPresenter{

    private CouponListView couponListView;
    private CouponListModel couponListModel;

    public CouponListPresenter(CouponListView view){
        // The model keeps this presenter and calls back into it, so it is created before any view
        // is attached.
        couponListModel = new CouponListModel(this);
        attachView(view);
    }

    @Override
    public void attachView(CouponListView view) {
        couponListView = view;
    }

    @Override
    public void detachView(CouponListView view) {
        // The argument is ignored and the reference is cleared unconditionally, so any result that
        // arrives afterwards is discarded by the null checks below.
        couponListView = null;
    }

    //优惠券列表页load
    public void loadCouponList(String couponStatus, int page, int pagesize){
        if (couponListView != null){
            couponListView.showLoading();
        }
        // Loading is shown only when a view is attached, and then the request is delegated to the
        // refresh path so both entry points share one request call.
        refreshCouponList(couponStatus, page, pagesize);
    }
    //优惠券列表页refresh
    public void refreshCouponList(String couponStatus, int page, int pagesize){
        if (couponListModel != null){
            couponListModel.loadCouponList(couponStatus, page, pagesize);
        }
    }

    //选择优惠券页Load
    public void loadSelectCouponList(String brandID, String orderID, String subOrderID){
        if (couponListView != null){
            couponListView.showLoading();
        }
        refreshSelectCouponList(brandID, orderID, subOrderID);
    }
    //选择优惠券页refresh
    public void refreshSelectCouponList(String brandID, String orderID, String subOrderID){
        if (couponListModel != null){
            couponListModel.loadSelectCouponList(brandID, orderID, subOrderID);
        }
    }
    @Override
    public void loadCouponSuccess(CouponsBean couponsBean) {
        if (couponListView != null){
            couponListView.hideLoading();
            couponListView.loadCouponSuccess(couponsBean);
        }
    }

    @Override
    public void loadError(String errorMessage) {
        if (couponListView != null){
            couponListView.hideLoading();
            couponListView.showError(errorMessage);
        }
    }

    @Override
    public void loadNewWorkError() {
        if (couponListView != null){
            couponListView.hideLoading();
            couponListView.showNewWorkError();
        }
    }

    @Override
    public void loadSelectCouponSuccess(CouponsBean couponsBean) {
        if (couponListView != null){
            couponListView.hideLoading();
            // Selection results reuse the view's loadCouponSuccess, since CouponListView has only
            // the one delivery method for coupon data.
            couponListView.loadCouponSuccess(couponsBean);
        }
    }
}
