/*
 * Runs the invoice network calls through MallHttpManager and turns each callback into a call on
 * the IEditInvoicePresenter passed in at construction. getInvoiceData parses the response message
 * into an InvoiceListBean and reports either getInvoiceSuccess or getInvoiceFailed. createInvoice
 * parses a DataBean from the response and reports loadSuccess with its data, or loadError with a
 * message. On the success callbacks, the success paths return early, so the fallback failure call
 * runs only when parsing did not succeed.
 */
package com.talvario.malllib.invoice;

import android.text.TextUtils;
import android.util.Log;

import com.evrinex.talvario.shared.components.common.entity.DataBean;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.R;
import com.talvario.malllib.net.MallHttpManager;

public class EditInvoiceModel {

    private IEditInvoicePresenter iEditInvoicePresenter;

    public EditInvoiceModel(IEditInvoicePresenter iEditInvoicePresenter) {
        this.iEditInvoicePresenter = iEditInvoicePresenter;
    }

    public void getInvoiceData() {
        MallHttpManager.getInstance().getInvoiceData(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                // A null result, an empty message, a parse exception or a null bean reports
                // failure.
                if (iEditInvoicePresenter != null) {
                    if (networkOKResult != null) {
                        if (!TextUtils.isEmpty(networkOKResult.getMessage())) {
                            try {
                                InvoiceListBean bean = GsonUtil.jsonToBean(networkOKResult.getMessage(), InvoiceListBean.class);
                                if (bean != null) {
                                    iEditInvoicePresenter.getInvoiceSuccess(bean);
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    iEditInvoicePresenter.getInvoiceFailed();
                }
            }

            // Server failures and network errors both map to the same getInvoiceFailed call; the
            // message and code are dropped.
            @Override
            public void onFailure(String errorMessage, int errorCode) {
                if (iEditInvoicePresenter != null) {
                    iEditInvoicePresenter.getInvoiceFailed();
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (iEditInvoicePresenter != null) {
                    iEditInvoicePresenter.getInvoiceFailed();
                }
            }
        });
    }

    public void createInvoice(String params) {

        MallHttpManager.getInstance().createInvoice(params, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                if (iEditInvoicePresenter != null) {
                    if (networkOKResult != null) {
                        if (!TextUtils.isEmpty(networkOKResult.getMessage())) {
                            try {
                                // The body is parsed as DataBean and only its data string goes to
                                // loadSuccess. A parse exception is logged, and loadError runs.
                                DataBean bean = GsonUtil.jsonToBean(networkOKResult.getMessage(), DataBean.class);
                                iEditInvoicePresenter.loadSuccess(bean.data);
                                return;
                            } catch (Exception e) {
                                Log.d("EditInvoiceModel", e.getMessage());
                            }
                        }
                    }
                    // Reached when the result is null, the message is empty or parsing threw. A
                    // null bean also lands here, because reading bean.data throws inside the try.
                    iEditInvoicePresenter.loadError(UIUtils.getString(R.string.string_commit_error));
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // The error body is tried as a DataBean so its msg can be shown. If parsing
                // throws, the generic commit-error string is shown instead.
                try {
                    DataBean bean = GsonUtil.jsonToBean(errorMessage, DataBean.class);
                    iEditInvoicePresenter.loadError(bean.msg);
                } catch (Exception e) {
                    iEditInvoicePresenter.loadError(UIUtils.getString(R.string.string_commit_error));
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                // Network errors show their own string, distinct from the commit-error one.
                iEditInvoicePresenter.loadError(UIUtils.getString(R.string.string_commit_order_network_error));
            }
        });
    }
}
