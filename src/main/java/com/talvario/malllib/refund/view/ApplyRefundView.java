/*
 * Callbacks a refund-application screen implements for loading state, errors, ApplyRefundBean
 * display and successful refund submission.
 */
package com.talvario.malllib.refund.view;

import com.talvario.malllib.refund.entity.ApplyRefundBean;

public interface ApplyRefundView {
    void showLoading();

    void hideLoading();

    void showError(String message);

    void showNewWorkError();

    void showData(ApplyRefundBean  applyRefundInfo);

    void commitRefundSuccess(String message);

}
