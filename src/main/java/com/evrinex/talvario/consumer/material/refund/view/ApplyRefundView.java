/*
 * Callbacks a refund application screen implements: loading toggles, network and message errors,
 * the loaded data, and the number of a committed application.
 */
package com.evrinex.talvario.consumer.material.refund.view;

import com.evrinex.talvario.consumer.material.refund.entity.ApplyRefundBean;

public interface ApplyRefundView {
    void showLoading();

    void hideLoading();

    void showNewWorkError();

    void showError(String error);

    void showData(ApplyRefundBean applyRefundBean);

    void commitRefundSuccess(String applicationNumber);
}
