package com.evrinex.talvario.consumer.material.refund.presenter;

import com.evrinex.talvario.consumer.material.refund.entity.ApplyRefundBean;

/**
 * Callbacks ApplyRefundModel uses to report loading and commit results. Load network errors have
 * their own method; commit ones use commitRefundFailed.
 */
public interface IApplyRefundPresenter {

    /**
     * 数据加载成功回调
     *
     * @param refundBean
     */
    void loadSuccess(ApplyRefundBean refundBean);


    /**
     * 数据加载失败
     *
     * @param errorMessage
     */
    void loadError(String errorMessage);

    /**
     * 网络错误
     */
    void loadNewWorkError();

    /**
     * 提交退款数据加载成功回调
     *
     * @param refundOrderID
     */
    void commitRefundSuccess(String refundOrderID);

    /**
     * 提交退款数据加载失败回调
     * @param errorMessage
     */
    void commitRefundFailed(String errorMessage);

}
