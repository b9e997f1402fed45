/*
 * Connects a coupon-list screen to its data source. The constructor creates the CouponListModel
 * with this presenter as its callback target, then attaches the view. Each load method shows the
 * loading indicator and then calls its refresh counterpart, which asks the model for data. Results
 * come back through the ICouponListPresenter callbacks, which hide the indicator and pass the
 * outcome to the view. Once detachView clears the view, late callbacks are dropped.
 */
package com.evrinex.talvario.consumer.material.coupons.presenter;

import com.evrinex.talvario.consumer.material.base.Presenter;
import com.evrinex.talvario.consumer.material.coupons.CouponListModel;
import com.evrinex.talvario.consumer.material.coupons.entity.CouponsBean;
import com.evrinex.talvario.consumer.material.coupons.view.CouponListView;

public class CouponListPresenter implements Presenter<CouponListView>, ICouponListPresenter {

    private CouponListView couponListView;
    private CouponListModel couponListModel;

    /**
     * The model is built before the view is attached, so the model exists by the time any load
     * method can run.
     */
    public CouponListPresenter(CouponListView couponListView) {
        couponListModel = new CouponListModel(this);
        attachView(couponListView);
    }


    @Override
    public void attachView(CouponListView view) {
        couponListView = view;
    }

    @Override
    public void detachView(CouponListView view) {
        // The argument is ignored: whatever view is attached gets cleared, and later callbacks
        // become no-ops.
        couponListView = null;
    }

    /**
     * Shows the loading indicator first; calling refreshCouponList directly fetches the same page
     * without showing it.
     */
    public void loadCouponList(String type, int offset, int limit) {
        if (couponListView != null)
            couponListView.showLoading();
        refreshCouponList(type, offset, limit);
    }

    /**
     * The offset and limit are passed through unchanged, so paging arithmetic is left to the
     * caller.
     */
    public void refreshCouponList(String type, int offset, int limit) {
        if (couponListModel != null) {
            couponListModel.loadCouponList(type, offset, limit);
        }
    }

    /**
     * Loads coupons that apply to a pending order and sub-order, again showing the indicator
     * before fetching.
     */
    public void loadSelectCouponList(String type, String pendingOrderId, String pendingSubOrderId) {
        if (couponListView != null)
            couponListView.showLoading();
        refreshSelectCouponList(type, pendingOrderId, pendingSubOrderId);
    }

    public void refreshSelectCouponList(String type, String pendingOrderId, String pendingSubOrderId) {
        if (couponListModel != null) {
            couponListModel.loadSelectCouponList(type, pendingOrderId, pendingSubOrderId);
        }
    }

    @Override
    public void loadCouponSuccess(CouponsBean couponsBean) {
        if (couponListView != null) {
            couponListView.hideLoading();
            couponListView.loadCouponSuccess(couponsBean);
        }

    }

    @Override
    public void loadError(String errorMessage) {
        if (couponListView != null) {
            couponListView.hideLoading();
            couponListView.showError(errorMessage);
        }
    }

    @Override
    public void loadNewWorkError() {
        if (couponListView != null) {
            couponListView.hideLoading();
            couponListView.showNewWorkError();
        }
    }

    /**
     * The result goes to the same view method as a normal list load, so the view cannot tell the
     * two results apart.
     */
    @Override
    public void loadSelectCouponSuccess(CouponsBean data) {
        if (couponListView != null) {
            couponListView.hideLoading();
            couponListView.loadCouponSuccess(data);
        }
    }
}
