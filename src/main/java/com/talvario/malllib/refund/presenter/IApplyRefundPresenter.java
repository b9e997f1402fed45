/*
 * Callbacks ApplyRefundModel uses to report load and refund-commit outcomes back to its presenter.
 */
package com.talvario.malllib.refund.presenter;

import com.talvario.malllib.refund.entity.ApplyRefundBean;

public interface IApplyRefundPresenter {
    void loadSuccess(ApplyRefundBean mApplyRefundBean);
    void loadError(String errorMessage);
    void loadNewWorkError();
    void commitRefundSuccess(String refundOrderID);
    void commitRefundFailed(String errorMessage);
}
