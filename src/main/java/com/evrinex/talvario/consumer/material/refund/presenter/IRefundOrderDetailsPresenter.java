/*
 * Callbacks through which RefundOrderDetailsModel reports details loading and refund confirmation
 * results to its presenter. Loading has separate error paths for a failed server reply and for a
 * network error.
 */
package com.evrinex.talvario.consumer.material.refund.presenter;

import com.evrinex.talvario.consumer.material.refund.entity.RefundOrderDetailsBean;

public interface IRefundOrderDetailsPresenter {
    /**
     * 数据加载成功回调
     *
     * @param refundOrderDetailsBean
     */
    void loadSuccess(RefundOrderDetailsBean refundOrderDetailsBean);


    /**
     * 数据加载失败
     *
     * @param errorMessage
     */
    void loadError(String errorMessage);

    /**
     * 网络错误
     */
    void showNetWorkError();

    /**
     * 确认退款成功
     *
     * @param refundOrderID
     */
    void confirmRefundSuccess(String refundOrderID);


    /**
     * 确认退款失败
     *
     * @param errorMessage
     */
    void confirmRefundError(String errorMessage);
}
