/*
 * Fetches coupon lists through MPServerHttpManager and reports results to an ICouponListPresenter.
 * Both methods share one callback pattern. A non-empty success body is parsed into CouponsBean,
 * stamped with the requested type and passed on; an empty body or a failed parse falls back to a
 * generic data-error string. A failure body is parsed as DataBean so its msg can be used, with the
 * same fallback, and network errors go to loadNewWorkError. Each callback does nothing when the
 * presenter is null.
 */
package com.evrinex.talvario.consumer.material.coupons;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.base.DataBean;
import com.evrinex.talvario.consumer.material.coupons.entity.CouponsBean;
import com.evrinex.talvario.consumer.material.coupons.presenter.ICouponListPresenter;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

/**
 * //获取优惠券列表数据
 */

public class CouponListModel {
    /**
     * Receives every result; it is set once in the constructor, and if it is null all responses
     * are ignored.
     */
    private ICouponListPresenter mICouponListPresenter;

    public CouponListModel(ICouponListPresenter coolegeLessonPersenter) {
        mICouponListPresenter = coolegeLessonPersenter;
    }

    /**
     * type is final so the anonymous callback can put it on the parsed bean; offset and limit go
     * to the server unchanged.
     */
    public void loadCouponList(final String type, int offset, int limit) {
        MPServerHttpManager.getInstance().getCouponsList(type, offset, limit, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mICouponListPresenter != null) {
                    if (result != null && !StringUtils.isEmpty(result.getMessage())) {
                        try {
                            CouponsBean couponListBean = GsonUtil.jsonToBean(result.getMessage(), CouponsBean.class);
                            // Setting the requested type ties the parsed result to the list that
                            // was asked for.
                            couponListBean.setType(type);
                            mICouponListPresenter.loadCouponSuccess(couponListBean);
                            // The return skips the fallback error below. Any exception thrown by
                            // parsing, by setType or by the presenter call itself drops through to
                            // that fallback.
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached for a null result, an empty message, or any caught exception.
                    mICouponListPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (mICouponListPresenter != null) {
                    if (!StringUtils.isEmpty(errorMsg)) {
                        try {
                            DataBean dataBean = GsonUtil.jsonToBean(errorMsg, DataBean.class);
                            // The server's own msg is preferred; if parsing throws, the generic
                            // error string is sent instead.
                            mICouponListPresenter.loadError(dataBean.msg);
                            return;
                        } catch (Exception e) {
                            // This is only logged at debug level, unlike the success path, which
                            // prints the stack trace.
                            LogUtils.d("getCouponsList", e.getMessage());
                        }
                    }
                    mICouponListPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onNetworkError(String reason, int errorCode) {
                if (mICouponListPresenter != null) {
                    mICouponListPresenter.loadNewWorkError();
                }
            }
        });
    }

    // 获取选择/不使用优惠券数据
    public void loadSelectCouponList(final String type, String pendingOrderId, String pendingSubOrderId) {
        // Same flow as loadCouponList, but for choosing coupons for a pending order and sub-order.
        // Success goes to loadSelectCouponSuccess, while errors share loadError and
        // loadNewWorkError.
        MPServerHttpManager.getInstance().getSelectCouponsList(type, pendingOrderId, pendingSubOrderId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mICouponListPresenter != null) {
                    if (result != null && !StringUtils.isEmpty(result.getMessage())) {
                        try {
                            CouponsBean couponListBean = GsonUtil.jsonToBean(result.getMessage(), CouponsBean.class);
                            couponListBean.setType(type);
                            mICouponListPresenter.loadSelectCouponSuccess(couponListBean);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mICouponListPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (mICouponListPresenter != null) {
                    if (!StringUtils.isEmpty(errorMsg)) {
                        try {
                            DataBean dataBean = GsonUtil.jsonToBean(errorMsg, DataBean.class);
                            mICouponListPresenter.loadError(dataBean.msg);
                            return;
                        } catch (Exception e) {
                            // The log tag reuses getCouponsList, so failures of both requests log
                            // under the same tag.
                            LogUtils.d("getCouponsList", e.getMessage());
                        }
                    }
                    mICouponListPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onNetworkError(String reason, int errorCode) {
                if (mICouponListPresenter != null) {
                    mICouponListPresenter.loadNewWorkError();
                }
            }
        });
    }
}
