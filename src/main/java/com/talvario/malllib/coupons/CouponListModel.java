/*
 * Fetches coupon lists through MallHttpManager and reports them to an ICouponListPresenter. Both
 * request methods follow the same path. A successful body is parsed from JSON into CouponsBean,
 * stamped with the requested type and handed to the presenter. A failure body is parsed as a
 * shared DataBean to pull out a server message, and a network error becomes loadNewWorkError.
 * Paths that cannot produce a result fall back to the generic data-error string, and each callback
 * reports at most one outcome per response.
 */
package com.talvario.malllib.coupons;

import com.evrinex.talvario.shared.components.common.entity.DataBean;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.R;
import com.talvario.malllib.coupons.entity.CouponsBean;
import com.talvario.malllib.coupons.presenter.ICouponListPresenter;
import com.talvario.malllib.net.MallHttpManager;

public class CouponListModel {
    /**
     * Set once in the constructor; every callback checks it for null, so a null presenter turns
     * all responses into no-ops.
     */
    private ICouponListPresenter mICouponListPresenter;

    public CouponListModel(ICouponListPresenter iCouponListPresenter) {
        mICouponListPresenter = iCouponListPresenter;
    }

    /**
     * start and num go straight to the request for paging; type is final so the anonymous callback
     * can capture it and stamp it onto the result.
     */
    public void loadCouponList(final String type, int start, int num) {
        MallHttpManager.getInstance().getCouponsList(type, start, num,  new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult okResult) {
                if (mICouponListPresenter != null) {
                    // A null result or an empty body skips parsing and goes straight to the
                    // generic data error below.
                    if (okResult != null && !StringUtils.isEmpty(okResult.getMessage())) {
                        // Any exception in here, including a null dereference if parsing yields no
                        // bean, is printed and falls through to the generic error.
                        try {
                            CouponsBean coupon = GsonUtil.jsonToBean(okResult.getMessage(), CouponsBean.class);
                            // Tags the bean with the requested type so the presenter can tell
                            // which list a response belongs to.
                            coupon.setType(type);
                            mICouponListPresenter.loadCouponSuccess(coupon);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mICouponListPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onFailure(String errMsg, int errCode) {
                if (mICouponListPresenter != null) {
                    // The failure body is read as JSON carrying a msg field; an empty errMsg or an
                    // unparseable body ends in the generic error.
                    if (!StringUtils.isEmpty(errMsg)) {
                        try {
                            DataBean dataBean = GsonUtil.jsonToBean(errMsg, DataBean.class);
                            // A parsed body with an empty msg also gets the generic string, so the
                            // user never sees a blank message.
                            if (!StringUtils.isEmpty(dataBean.msg)) {
                                mICouponListPresenter.loadError(dataBean.msg);
                                return;
                            }
                            mICouponListPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                            return;
                        } catch (Exception e) {
                            LogUtils.d("getCouponsList", e.getMessage());
                        }
                    }
                    mICouponListPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onNetworkError(String errMsg, int errCode) {
                if (mICouponListPresenter != null) {
                    // errMsg and errCode are dropped; no message is passed on.
                    mICouponListPresenter.loadNewWorkError();
                }
            }
        });
    }

    /**
     * Same flow as loadCouponList, but selected by order and sub-order ids with no paging, and
     * reported through loadSelectCouponSuccess.
     */
    public void loadSelectCouponList(final String type, String orderId, String subOrderId) {
        MallHttpManager.getInstance().getSelectCouponsList(type, orderId, subOrderId,
                new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult okResult) {
                if (mICouponListPresenter != null) {
                    if (okResult != null && !StringUtils.isEmpty(okResult.getMessage())) {
                        try {
                            CouponsBean coupon = GsonUtil.jsonToBean(okResult.getMessage(), CouponsBean.class);
                            coupon.setType(type);
                            mICouponListPresenter.loadSelectCouponSuccess(coupon);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mICouponListPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onFailure(String errMsg, int errCode) {
                if (mICouponListPresenter != null) {
                    if (!StringUtils.isEmpty(errMsg)) {
                        try {
                            DataBean dataBean = GsonUtil.jsonToBean(errMsg, DataBean.class);
                            // Here the parsed msg is forwarded as it is, with no emptiness check,
                            // so an empty or missing msg reaches the presenter unchanged.
                            mICouponListPresenter.loadError(dataBean.msg);
                            return;
                        } catch (Exception e) {
                            LogUtils.d("getCouponsList", e.getMessage());
                        }
                    }
                    mICouponListPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onNetworkError(String errMsg, int errCode) {
                if (mICouponListPresenter != null) {
                    mICouponListPresenter.loadNewWorkError();
                }
            }
        });
    }
}
