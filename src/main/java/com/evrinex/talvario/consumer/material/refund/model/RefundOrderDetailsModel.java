/*
 * Loads a refund order's details and confirms a refund result for the signed-in member, reporting
 * each server reply to the presenter given at construction. Both requests go through the shared
 * HTTP manager with a callback. The callback checks the presenter for null, then calls one of its
 * success or error methods. Details count as loaded only when they parse to a bean whose detail
 * list has at least one entry. A confirmation success carries back the id that was sent, not
 * anything from the reply.
 */
package com.evrinex.talvario.consumer.material.refund.model;

import android.text.TextUtils;
import android.util.Log;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.base.DataBean;
import com.evrinex.talvario.consumer.material.refund.entity.RefundOrderDetailsBean;
import com.evrinex.talvario.consumer.material.refund.presenter.IRefundOrderDetailsPresenter;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

/**
 * Description: 退款订单详情数据请求Model
 */
public class RefundOrderDetailsModel {
    private static final String TAG = RefundOrderDetailsModel.class.getSimpleName();
    private IRefundOrderDetailsPresenter mIRefundOrderDetailsPresenter;

    public RefundOrderDetailsModel(IRefundOrderDetailsPresenter IRefundOrderDetailsPresenter) {
        mIRefundOrderDetailsPresenter = IRefundOrderDetailsPresenter;
    }

    /**
     * 加载网络数据
     */
    public void loadData(String orderID) {
        MPServerHttpManager.getInstance().getRefundOrderDetails(orderID, new IRequestCallback() {

            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mIRefundOrderDetailsPresenter != null) {
                    String resultJsonString = result.getMessage();
                    if (!TextUtils.isEmpty(resultJsonString)) {
                        try {
                            RefundOrderDetailsBean refundOrderDetailsBean = GsonUtil.jsonToBean(resultJsonString,
                                    RefundOrderDetailsBean.class);
                            // An empty or missing detail list is treated like a parse failure and
                            // falls through to the generic data-error report. As a result,
                            // loadSuccess never receives a bean with no entries.
                            if (refundOrderDetailsBean != null && refundOrderDetailsBean.getDetailList() != null &&
                                    refundOrderDetailsBean.getDetailList().size() > 0 &&
                                    mIRefundOrderDetailsPresenter != null) {
                                mIRefundOrderDetailsPresenter.loadSuccess(refundOrderDetailsBean);
                                return;
                            }
                        } catch (Exception e) {
                            Log.d(TAG, e.getMessage());
                        }
                    }
                    mIRefundOrderDetailsPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onFailure(String errorMsg, int stateCode) {
                if (mIRefundOrderDetailsPresenter != null) {
                    // Server failures ignore errorMsg and stateCode and report the generic
                    // data-error text.
                    mIRefundOrderDetailsPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onNetworkError(String errorMsg, int errorCode) {
                if (mIRefundOrderDetailsPresenter != null) {
                    mIRefundOrderDetailsPresenter.showNetWorkError();
                }
            }
        });
    }

    /**
     * 确认退款结果
     *
     * @param refundOrderID
     */
    public void confirmRefundOrder(String refundOrderID) {
        // The member id is read from the account manager on each call, so the request uses whoever
        // is signed in at that moment.
        String userId = AccountManager.getUserInfo().jMemberId;
        MPServerHttpManager.getInstance().confirmRefundOrder(userId, refundOrderID, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mIRefundOrderDetailsPresenter != null) {
                    // The reply body is not read. Success hands back the same id that was sent,
                    // and the presenter uses it to reload the details.
                    mIRefundOrderDetailsPresenter.confirmRefundSuccess(refundOrderID);
                }
            }

            @Override
            public void onFailure(String errorMsg, int stateCode) {
                if (mIRefundOrderDetailsPresenter != null) {
                    try {
                        // The failure text is parsed as JSON and its msg field is reported. A
                        // parse error, or a null result whose field access throws, falls back to
                        // the generic confirm-error string.
                        DataBean dataBean = GsonUtil.jsonToBean(errorMsg, DataBean.class);
                        mIRefundOrderDetailsPresenter.confirmRefundError(dataBean.msg);
                    } catch (Exception e) {
                        mIRefundOrderDetailsPresenter.confirmRefundError(UIUtils.getString(R.string.string_confirm_order_error));
                    }
                }
            }

            @Override
            public void onNetworkError(String errorMsg, int errorCode) {
                if (mIRefundOrderDetailsPresenter != null) {
                    // A network error reuses confirmRefundError with the shared network-error
                    // text, so it reaches the presenter as an ordinary confirmation failure.
                    mIRefundOrderDetailsPresenter.confirmRefundError(UIUtils.getString(R.string.string_commit_order_network_error));
                }
            }
        });
    }


}
