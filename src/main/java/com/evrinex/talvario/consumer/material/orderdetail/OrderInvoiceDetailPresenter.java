/*
 * Requests one invoice through the shared HTTP manager and turns the asynchronous outcome into
 * view calls. Each outcome first hides the loading indicator. On success the response message is
 * parsed into an InvoiceEntity and shown, while failure and network errors show their matching
 * error state. The view is held only weakly and can be dropped with detachView, after which late
 * responses are ignored.
 */
package com.evrinex.talvario.consumer.material.orderdetail;

import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.orderdetail.entity.InvoiceEntity;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.lang.ref.WeakReference;

public class OrderInvoiceDetailPresenter implements OrderInvoiceDetailContact.Presenter {

    /**
     * Weak so an in-flight request does not keep the view alive; set to null by detachView.
     */
    WeakReference<OrderInvoiceDetailContact.View> mView;

    public OrderInvoiceDetailPresenter(OrderInvoiceDetailContact.View view) {
        mView = new WeakReference<>(view);
    }

    @Override
    public void getInvoice(String userId, String invoiceId) {
        MPServerHttpManager.getInstance().getInvoice(userId, invoiceId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                // Checks both the detached case and a view already collected; either way the
                // response is dropped.
                OrderInvoiceDetailContact.View view = mView != null ? mView.get() : null;
                if (view != null) {
                    view.hideLoading();
                    // With a null result only the loading indicator is hidden and nothing is
                    // shown.
                    if (null != networkOKResult) {
                        InvoiceEntity invoiceEntity = GsonUtil.jsonToBean(networkOKResult.getMessage(), InvoiceEntity.class);
                        view.showInvoice(invoiceEntity);
                    }
                }
            }

            @Override
            public void onFailure(String message, int statusCode) {
                OrderInvoiceDetailContact.View view = mView != null ? mView.get() : null;
                if (view != null) {
                    view.hideLoading();
                    view.showLoadDataError();
                }
            }

            @Override
            public void onNetworkError(String message, int statusCode) {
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
        mView = null;
    }
}
