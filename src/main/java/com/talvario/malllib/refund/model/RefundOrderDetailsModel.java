/*
 * Loads a refund order's details and confirms a refund order for the logged-in member, relaying
 * each reply to the presenter passed in at construction. Both methods issue asynchronous requests
 * through the mall HTTP manager and map every callback to one presenter method. Loading yields
 * parsed details or an error text; confirming yields success or an error text. Callbacks check the
 * presenter for null before using it.
 */
package com.talvario.malllib.refund.model;

import android.text.TextUtils;
import android.util.Log;

import com.evrinex.talvario.shared.components.common.entity.DataBean;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.R;
import com.talvario.malllib.net.MallHttpManager;
import com.talvario.malllib.refund.entity.RefundOrderDetailsBean;
import com.talvario.malllib.refund.presenter.IRefundOrderDetailsPresenter;

public class RefundOrderDetailsModel {
    private IRefundOrderDetailsPresenter mIRefundOrderDetailsPresenter;

    public RefundOrderDetailsModel(IRefundOrderDetailsPresenter mIRefundOrderDetailsPresenter) {
        this.mIRefundOrderDetailsPresenter = mIRefundOrderDetailsPresenter;
    }

    /**
     * Details count as loaded only when the parsed bean is non-null and its detail list has at
     * least one entry. An empty list, for example, is reported through loadError just like a parse
     * failure.
     */
    public void loadData(String refundOrderID) {
        MallHttpManager.getInstance().getRefundOrderDetails(refundOrderID, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult responseData) {
                if (mIRefundOrderDetailsPresenter != null) {
                    String message = responseData.getMessage();
                    if (!TextUtils.isEmpty(message)) {
                        try {
                            RefundOrderDetailsBean mRefundOrderDetailsBean = GsonUtil.jsonToBean(message, RefundOrderDetailsBean.class);
                            if (mRefundOrderDetailsBean != null
                                    && mRefundOrderDetailsBean.getDetailList() != null
                                    && mRefundOrderDetailsBean.getDetailList().size() > 0) {
                                if (mIRefundOrderDetailsPresenter != null) {
                                    mIRefundOrderDetailsPresenter.loadSuccess(mRefundOrderDetailsBean);
                                    // Without this return, control would continue to the loadError
                                    // call after a successful load.
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            Log.d("RefundOrderDetailsModel", e.getMessage());
                        }
                    }
                    // Reached for an empty message, a null bean, a null or empty detail list, or
                    // any parsing exception.
                    mIRefundOrderDetailsPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }

            }

            @Override
            public void onFailure(String errorMessage, int responseCode) {
                if (mIRefundOrderDetailsPresenter != null) {
                    // The server's error text is discarded in favor of the generic data-error
                    // string.
                    mIRefundOrderDetailsPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onNetworkError(String exceptionMessage, int responseCode) {
                if (mIRefundOrderDetailsPresenter != null) {
                    // Network errors use a separate presenter method, so the view can show a
                    // network-specific state instead of the data-error text.
                    mIRefundOrderDetailsPresenter.showNetWorkError();
                }
            }
        });
    }

    /**
     * Sends the current member ID from AccountManager together with the refund order ID.
     * refundOrderID is final so the success callback can pass it back to confirmRefundSuccess,
     * which the presenter uses to reload the details.
     */
    public void confirmRefundOrder(final String refundOrderID) {

        MallHttpManager.getInstance().confirmRefundOrder(AccountManager.getUserInfo().getjMemberId(),
                refundOrderID, new IRequestCallback() {
                    @Override
                    public void onSuccessful(NetworkOKResult responseData) {
                        if (mIRefundOrderDetailsPresenter != null) {
                            // The response body is not inspected, so any successful reply counts
                            // as confirmed.
                            mIRefundOrderDetailsPresenter.confirmRefundSuccess(refundOrderID);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage, int responseCode) {
                        if (mIRefundOrderDetailsPresenter != null) {
                            try {
                                // The failure body is expected to be a DataBean whose msg is
                                // shown; when parsing throws, the generic confirm-error text is
                                // used instead.
                                DataBean mDataBean=GsonUtil.jsonToBean(errorMessage,DataBean.class);
                                mIRefundOrderDetailsPresenter.confirmRefundError(mDataBean.msg);
                            }catch (Exception e){
                                mIRefundOrderDetailsPresenter.confirmRefundError(UIUtils.getString(R.string.string_confirm_order_error));
                            }

                        }
                    }

                    @Override
                    public void onNetworkError(String exceptionMessage, int responseCode) {
                        if (mIRefundOrderDetailsPresenter != null) {
                            mIRefundOrderDetailsPresenter.confirmRefundError(UIUtils.getString(R.string.string_commit_order_network_error));
                        }
                    }
                });
    }
}
