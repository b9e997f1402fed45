/*
 * Callbacks a refund order details screen implements: loading toggles, network or message errors,
 * and display of the loaded details bean.
 */
package com.evrinex.talvario.consumer.material.refund.view;

import com.evrinex.talvario.consumer.material.refund.entity.RefundOrderDetailsBean;

public interface RefundOrderDetailsView {
    void showLoading();

    void hideLoading();

    void showNetWorkError();

    void showError(String error);

    void showData(RefundOrderDetailsBean refundOrderDetailsBean);
}
