/*
 * Callbacks RefundOrderDetailsModel uses to report detail-loading and refund-confirmation outcomes
 * back to its presenter.
 */
package com.talvario.malllib.refund.presenter;

import com.talvario.malllib.refund.entity.RefundOrderDetailsBean;

public interface IRefundOrderDetailsPresenter {
    void loadSuccess(RefundOrderDetailsBean mRefundOrderDetailsBean);
    void loadError(String errorMessage);
    void showNetWorkError();
    void confirmRefundSuccess(String refundOrderID);
    void confirmRefundError(String errorMessage);
}
