/*
 * Performs the invoice network requests for the edit-invoice screen and reports results to the
 * presenter given at construction. getInvoiceData loads the invoice list and createInvoice submits
 * a new invoice; both go through MPServerHttpManager, parse the response message with GsonUtil and
 * turn each outcome into a presenter call. Load failures carry no detail, while creation failures
 * carry a message string for display.
 */
package com.evrinex.talvario.consumer.material.invoice;

import android.text.TextUtils;
import android.util.Log;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.base.DataBean;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

public class EditInvoiceModel {
    /**
     * Receives all results; the getInvoiceData callbacks skip reporting entirely when it is null.
     */
    private IEditInvoicePresenter iEditInvoicePresenter;

    public EditInvoiceModel(IEditInvoicePresenter editInvoicePresenter) {
        this.iEditInvoicePresenter = editInvoicePresenter;
    }

    /**
     * Success requires a non-empty message that parses into an InvoiceListBean; the early return
     * after getInvoiceSuccess is what keeps getInvoiceFailed from also firing.
     */
    public void getInvoiceData() {
        MPServerHttpManager.getInstance().getInvoiceData(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkSuccessResult) {
                // A null result, an empty message, a parse error or a null bean reports failure.
                if (iEditInvoicePresenter != null) {
                    if (networkSuccessResult != null) {
                        if (!TextUtils.isEmpty(networkSuccessResult.getMessage())) {
                            try {
                                InvoiceListBean invoiceListBean = GsonUtil.jsonToBean(networkSuccessResult.getMessage(), InvoiceListBean.class);
                                if (invoiceListBean != null) {
                                    iEditInvoicePresenter.getInvoiceSuccess(invoiceListBean);
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        iEditInvoicePresenter.getInvoiceFailed();
                    } else {
                        iEditInvoicePresenter.getInvoiceFailed();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg, int responseCode) {
                if (iEditInvoicePresenter != null) {
                    iEditInvoicePresenter.getInvoiceFailed();
                }
            }

            @Override
            public void onNetworkError(String errorMsg, int errorCode) {
                if (iEditInvoicePresenter != null) {
                    iEditInvoicePresenter.getInvoiceFailed();
                }
            }
        });
    }

    /**
     * invoiceStr is forwarded unchanged to MPServerHttpManager.createInvoice; on success the
     * created invoice's id is read from the data field of the DataBean parsed from the message.
     */
    public void createInvoice(String invoiceStr) {
        MPServerHttpManager.getInstance().createInvoice(invoiceStr, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkSuccessResult) {
                if (iEditInvoicePresenter != null) {
                    if (networkSuccessResult != null) {
                        if (!TextUtils.isEmpty(networkSuccessResult.getMessage())) {
                            try {
                                // If the bean is null or parsing fails, the error is logged
                                // and loadError is called instead of loadSuccess.
                                DataBean invoiceID = GsonUtil.jsonToBean(networkSuccessResult.getMessage(), DataBean.class);
                                iEditInvoicePresenter.loadSuccess(invoiceID.data);
                                // Returning here prevents the fallback loadError below from
                                // running after a successful result.
                                return;
                            } catch (Exception e) {
                                Log.d("EditInvoiceModel",e.getMessage());
                            }
                        }
                        iEditInvoicePresenter.loadError(UIUtils.getString(R.string.string_commit_error));
                    } else {
                        iEditInvoicePresenter.loadError(UIUtils.getString(R.string.string_commit_error));
                    }
                }
            }

            @Override
            public void onFailure(String errMsg, int responseCode) {
                // The server's error body is parsed as a DataBean and its msg field is shown; when
                // parsing throws or yields null, the catch falls back to the generic commit-error
                // string.
                try {
                    DataBean s = GsonUtil.jsonToBean(errMsg, DataBean.class);
                    iEditInvoicePresenter.loadError(s.msg);
                } catch (Exception e) {
                    iEditInvoicePresenter.loadError(UIUtils.getString(R.string.string_commit_error));
                }
            }

            @Override
            public void onNetworkError(String errorMsg, int errorCode) {
                // Network errors use a string resource separate from the commit errors above.
                iEditInvoicePresenter.loadError(UIUtils.getString(R.string.string_commit_order_network_error));
            }
        });
    }
}
