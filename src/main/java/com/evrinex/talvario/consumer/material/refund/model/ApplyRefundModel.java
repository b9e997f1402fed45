/*
 * Fetches the data for a refund application and submits the refund, turning each server reply into
 * a call on the presenter given to the constructor. Both methods hand a callback to the shared
 * HTTP manager singleton. The callback parses the reply text with Gson into a bean and reports
 * success or failure to the presenter. Every callback checks the presenter for null first, so with
 * no presenter each reply is ignored.
 */
package com.evrinex.talvario.consumer.material.refund.model;

import android.text.TextUtils;
import android.util.Log;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.base.DataBean;
import com.evrinex.talvario.consumer.material.refund.entity.ApplyRefundBean;
import com.evrinex.talvario.consumer.material.refund.presenter.IApplyRefundPresenter;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

/**
 * Description: 申请退款数据获取Model
 */
public class ApplyRefundModel {
    private static final String TAG = ApplyRefundModel.class.getSimpleName();
    private IApplyRefundPresenter mIApplyRefundPresenter;

    public ApplyRefundModel(IApplyRefundPresenter IApplyRefundPresenter) {
        mIApplyRefundPresenter = IApplyRefundPresenter;
    }

    /**
     * 加载网络数据
     */
    public void loadData(String orderID) {
        // Three outcomes are mapped. A parsed non-null bean goes to loadSuccess. An empty or
        // unparsable body, or a server failure, goes to loadError with the generic data-error
        // text. A network error goes to loadNewWorkError, which carries no message.
        MPServerHttpManager.getInstance().getApplyRefundOrderdetails(orderID, new IRequestCallback() {

            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mIApplyRefundPresenter != null) {
                    if (!TextUtils.isEmpty(result.getMessage())) {
                        try {
                            ApplyRefundBean applyRefundBean = GsonUtil.jsonToBean(result.getMessage(), ApplyRefundBean.class);
                            if (applyRefundBean != null) {
                                mIApplyRefundPresenter.loadSuccess(applyRefundBean);
                                // Returning here stops the fallback error call below from also
                                // firing after a successful parse.
                                return;
                            }
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                        }
                    }
                    mIApplyRefundPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onFailure(String errorMsg, int stateCode) {
                if (mIApplyRefundPresenter != null) {
                    // The server's errorMsg and stateCode are ignored; the user sees the same
                    // generic data-error string as for a bad body.
                    mIApplyRefundPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onNetworkError(String errorMsg, int errorCode) {
                if (mIApplyRefundPresenter != null) {
                    mIApplyRefundPresenter.loadNewWorkError();
                }
            }
        });
    }

    /**
     * 提交退款申请
     *
     * @param commitRefundString
     */
    public void commitRefund(String commitRefundString) {
        MPServerHttpManager.getInstance().commitRefundOrder(commitRefundString, new IRequestCallback() {

            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mIApplyRefundPresenter != null) {
                    String resultJsonString = result.getMessage();
                    if (!TextUtils.isEmpty(resultJsonString)) {
                        try {
                            DataBean dataBean = GsonUtil.jsonToBean(resultJsonString, DataBean.class);
                            // If parsing yields null, reading its data field throws. The catch
                            // then sends control to the generic commit error, just as malformed
                            // JSON does.
                            mIApplyRefundPresenter.commitRefundSuccess(dataBean.data);
                            return;
                        } catch (Exception e) {
                            Log.d(TAG, e.getMessage());
                        }
                    }
                    mIApplyRefundPresenter.commitRefundFailed(UIUtils.getString(R.string.string_commit_error));
                }
            }

            @Override
            public void onFailure(String errorMsg, int stateCode) {
                if (mIApplyRefundPresenter != null) {
                    try {
                        // On a server failure the error text is itself parsed as JSON, and its msg
                        // field is passed on. Anything that fails to parse falls back to the
                        // generic commit-error string.
                        DataBean dataBean = GsonUtil.jsonToBean(errorMsg, DataBean.class);
                        mIApplyRefundPresenter.commitRefundFailed(dataBean.msg);
                    } catch (Exception e) {
                        Log.d(TAG, e.getMessage());
                        mIApplyRefundPresenter.commitRefundFailed(UIUtils.getString(R.string.string_commit_error));
                    }

                }
            }

            @Override
            public void onNetworkError(String errorMsg, int errorCode) {
                if (mIApplyRefundPresenter != null) {
                    // A network error during submission goes through the same failure method as
                    // other submit errors, with its own network-error text.
                    mIApplyRefundPresenter.commitRefundFailed(UIUtils.getString(R.string.string_commit_order_network_error));
                }
            }
        });
    }
}
