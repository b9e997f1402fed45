/*
 * Sits between EditInvoiceView and EditInvoiceModel. The view calls getInvoiceData or
 * createInvoice, the model runs the request and calls back through IEditInvoicePresenter, and
 * these callbacks forward to the view. Only createInvoice shows a loading state, which loadSuccess
 * and loadError hide. Each callback checks the view first, so results arriving after detachView
 * are dropped.
 */
package com.talvario.malllib.invoice;

import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.framework.base.Presenter;

public class EditInvoicePresenter implements Presenter<EditInvoiceView>, IEditInvoicePresenter {

    private EditInvoiceModel editInvoiceModel; //对数据进行处理

    private EditInvoiceView editInvoiceView; //对View层的处理

    public EditInvoicePresenter(EditInvoiceView editInvoiceView) {
        attachView(editInvoiceView); //绑定一个View
        editInvoiceModel = new EditInvoiceModel(this);//把EditInvoicePresenter的数据回调接口传递给Model层
    }

    @Override
    public void attachView(EditInvoiceView view) {
        this.editInvoiceView = view; //绑定一个新的view
    }

    @Override
    public void detachView(EditInvoiceView view) {
        // Clears the current view whatever argument is passed.
        this.editInvoiceView = null; //释放掉之前的View，防止内存泄漏
    }

    /**
     * 发票信息接口
     */
    public void getInvoiceData() {
        if (editInvoiceModel != null) {
            editInvoiceModel.getInvoiceData();
        }
    }

    /**
     * 创建发票接口
     *
     * @param params
     */
    public void createInvoice(String params) {
        // The loading indicator is shown before the request starts, and the model's loadSuccess or
        // loadError callback hides it.
        if (editInvoiceView != null) {
            editInvoiceView.showLoading();
        }
        if (editInvoiceModel != null) {
            editInvoiceModel.createInvoice(params);
        }
    }

    @Override
    public void loadSuccess(String invoiceInfomation) {

        if (editInvoiceView != null) {
            editInvoiceView.hideLoading();
            editInvoiceView.createInvoiceSuccess(invoiceInfomation);
        }
    }

    @Override
    public void loadError(String error) {
        if (editInvoiceView != null) {
            editInvoiceView.hideLoading();
            // The toast appears only while a view is attached.
            ToastUtil.showCentertoast(error);
        }
    }

    @Override
    public void getInvoiceSuccess(InvoiceListBean invoiceListBean) {
        if (editInvoiceView != null) {
            editInvoiceView.getInvoiceSuccess(invoiceListBean);
        }
    }

    @Override
    public void getInvoiceFailed() {
        if (editInvoiceView != null) {
            editInvoiceView.getInvoiceFailed();
        }
    }
}
