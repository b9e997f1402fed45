/*
 * Connects EditInvoiceView with EditInvoiceModel: view requests go to the model, which calls back
 * through IEditInvoicePresenter, and each callback is forwarded to the view only while one is
 * attached.
 */
package com.evrinex.talvario.consumer.material.invoice;

import com.evrinex.talvario.consumer.material.base.Presenter;
import com.evrinex.talvario.consumer.utils.ToastUtil;

public class EditInvoicePresenter implements Presenter<EditInvoiceView>, IEditInvoicePresenter {
    private EditInvoiceView editInvoiceView;
    private EditInvoiceModel editInvoiceModel;

    public EditInvoicePresenter(EditInvoiceView view) {
        attachView(view);
        // The model is created after the view is attached and keeps this presenter as its callback
        // target.
        editInvoiceModel = new EditInvoiceModel(this);
    }

    @Override
    public void attachView(EditInvoiceView view) {
        editInvoiceView = view;
    }

    @Override
    public void detachView(EditInvoiceView view) {
        // Clears the reference whatever view is passed, so later model callbacks are dropped.
        editInvoiceView = null;
    }

    public void getInvoiceData() {
        if (editInvoiceModel != null) {
            editInvoiceModel.getInvoiceData();
        }
    }

    public void createInvoice(String invoiceStr) {
        if (null != editInvoiceView) {
            // Loading is shown only for creation; loadSuccess and loadError hide it, while the
            // list fetch shows no indicator.
            editInvoiceView.showLoading();
        }
        if (null != editInvoiceModel) {
            editInvoiceModel.createInvoice(invoiceStr);
        }
    }

    @Override
    public void loadSuccess(String invoiceID) {
        if (null != editInvoiceView) {
            editInvoiceView.hideLoading();
            editInvoiceView.createInvoiceSuccess(invoiceID);
        }
    }

    @Override
    public void loadError(String errerMsg) {
        if (null != editInvoiceView) {
            editInvoiceView.hideLoading();
            // The message from the model appears as a centered toast.
            ToastUtil.showCentertoast(errerMsg);
        }
    }

    @Override
    public void getInvoiceSuccess(InvoiceListBean invoiceListBean) {
        if (null != editInvoiceView) {
            editInvoiceView.getInvoiceSuccess(invoiceListBean);
        }
    }

    @Override
    public void getInvoiceFailed() {
        if (null != editInvoiceView) {
            editInvoiceView.getInvoiceFailed();
        }
    }
}
