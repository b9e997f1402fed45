/*
 * Fetches one invoice through MallHttpManager and hands the parsed InvoiceEntity, or an error
 * state, to a weakly held View. Each callback reads the reference once into a local, so a detach
 * between the check and the use cannot leave it null. Each callback also hides loading before
 * showing anything. Nothing in this presenter calls showLoading.
 */
package com.talvario.malllib.orderdetail;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.net.MallHttpManager;
import com.talvario.malllib.orderdetail.entity.InvoiceEntity;

import java.lang.ref.WeakReference;

public class OrderInvoiceDetailPresenter implements OrderInvoiceDetailContact.Presenter {

    WeakReference<OrderInvoiceDetailContact.View> mView;

    /**
     * The view is not given this presenter here, since no setPresenter exists in this contract.
     */
    public OrderInvoiceDetailPresenter(OrderInvoiceDetailContact.View view) {
        mView = new WeakReference<OrderInvoiceDetailContact.View>(view);
    }
    @Override
    public void getInvoice(String memberId, String invoiceId) {
        MallHttpManager.getInstance().getInvoice(memberId, invoiceId, new IRequestCallback() {
            @Override
            public void onSuccessful(final NetworkOKResult result) {
                OrderInvoiceDetailContact.View view = mView != null ? mView.get() : null;
                if (view != null) {

                    view.hideLoading();
                    if (result != null) {
                        InvoiceEntity invoiceEntity = null;
                        invoiceEntity = GsonUtil.jsonToBean(result.getMessage(), InvoiceEntity.class);
                        // Whatever jsonToBean returns, including null, is passed to showInvoice
                        // unchanged.
                        view.showInvoice(invoiceEntity);
                    }
                }
            }

            @Override
            public void onFailure(String Message, int errorCode) {
                OrderInvoiceDetailContact.View view = mView != null ? mView.get() : null;
                if (view != null) {
                    view.hideLoading();
                    view.showLoadDataError();
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                OrderInvoiceDetailContact.View view = mView != null ? mView.get() : null;
                if (view != null) {
                    view.hideLoading();
                    view.showNetworkError();
                }
            }

        });
    }

    @Override
    public void detachView() {
        // Clearing the reference makes later callbacks skip the view.
        mView = null;
    }
}
