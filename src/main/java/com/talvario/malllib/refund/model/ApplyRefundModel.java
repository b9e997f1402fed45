/*
 * Fetches the details a refund application needs and submits a refund, reporting each outcome to
 * the presenter given at construction. Each public method starts an asynchronous request through
 * the shared mall HTTP manager. Its callback then turns the reply into exactly one presenter call:
 * a parsed result, a string-resource error text or a network-error signal. Every callback first
 * checks the presenter reference, so a null presenter silently drops the result.
 */
package com.talvario.malllib.refund.model;

import android.text.TextUtils;
import android.util.Log;

import com.evrinex.talvario.shared.components.common.entity.DataBean;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.R;
import com.talvario.malllib.net.MallHttpManager;
import com.talvario.malllib.refund.entity.ApplyRefundBean;
import com.talvario.malllib.refund.presenter.IApplyRefundPresenter;

public class ApplyRefundModel {
    /**
     * Receives every outcome; it is set once in the constructor and never changed here.
     */
    private IApplyRefundPresenter mIApplyRefundPresenter;

    public ApplyRefundModel(IApplyRefundPresenter mIApplyRefundPresenter) {
        this.mIApplyRefundPresenter = mIApplyRefundPresenter;
    }
    /**
     * Only a non-empty message that parses to a non-null ApplyRefundBean reaches loadSuccess. An
     * empty message, a null bean or a parse exception all fall through to loadError with the
     * generic data-error text.
     */
    public void loadData(String refundOrderID){
        MallHttpManager.getInstance().getApplyRefundOrderdetails(refundOrderID, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult responseData) {
                if(mIApplyRefundPresenter!=null){
                    if(!TextUtils.isEmpty(responseData.getMessage())){
                        try{
                            ApplyRefundBean mApplyRefundBean = GsonUtil.jsonToBean(responseData.getMessage(), ApplyRefundBean.class);
                            if(mApplyRefundBean!=null){
                                mIApplyRefundPresenter.loadSuccess(mApplyRefundBean);
                                // Returning here keeps the loadError call below from also firing
                                // after a successful parse.
                                return;
                            }
                        }catch (Exception e){
                            Log.e("ApplyRefundModel",e.getMessage());
                        }
                    }
                    mIApplyRefundPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onFailure(String errorMessage, int responseCode) {
                if(mIApplyRefundPresenter!=null){
                    // The server's error text is ignored, so the user always sees the generic
                    // data-error string.
                    mIApplyRefundPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onNetworkError(String exceptionMessage, int responseCode) {
                if(mIApplyRefundPresenter!=null){
                    mIApplyRefundPresenter.loadNewWorkError();
                }
            }
        });
    }
    /**
     * The commit string goes to the HTTP manager unchanged. On success, the DataBean's data field
     * is handed to commitRefundSuccess, which the presenter treats as the refund order ID.
     */
    public void commitRefund(String commitRefundString) {
        MallHttpManager.getInstance().commitRefundOrder(commitRefundString, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult responseData) {
                if(mIApplyRefundPresenter!=null){
                    String message = responseData.getMessage();
                    if(!TextUtils.isEmpty(message)){
                        try{
                            DataBean mDataBean = GsonUtil.jsonToBean(message,DataBean.class);
                            // Any exception while parsing or reading the bean is caught below, so
                            // the call ends in the generic commit-error message instead of
                            // success.
                            mIApplyRefundPresenter.commitRefundSuccess(mDataBean.data);
                            return;
                        }catch (Exception e){
                            Log.d("ApplyRefundModel",e.getMessage());
                        }
                    }
                    mIApplyRefundPresenter.commitRefundFailed(UIUtils.getString(R.string.string_commit_error));
                }
            }

            @Override
            public void onFailure(String errorMessage, int responseCode) {
                if(mIApplyRefundPresenter!=null){
                    try{
                        // The failure body is parsed as a DataBean so its msg can be shown to the
                        // user; if that throws, the catch falls back to the generic commit-error
                        // text.
                        DataBean mDataBean = GsonUtil.jsonToBean(errorMessage,DataBean.class);
                        mIApplyRefundPresenter.commitRefundFailed(mDataBean.msg);
                    }catch (Exception e){
                        Log.d("ApplyRefundModel",e.getMessage());
                        mIApplyRefundPresenter.commitRefundFailed(UIUtils.getString(R.string.string_commit_error));
                    }
                }
            }

            @Override
            public void onNetworkError(String exceptionMessage, int responseCode) {
                if(mIApplyRefundPresenter!=null){
                    mIApplyRefundPresenter.commitRefundFailed(UIUtils.getString(R.string.string_commit_order_network_error));
                }
            }
        });
    }
}
