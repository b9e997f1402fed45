/*
 * Callbacks a refund order details screen implements: show or hide loading, report a network error
 * or another error with its message, and display a RefundOrderDetailsBean.
 */
package com.talvario.malllib.refund.view;

import com.talvario.malllib.refund.entity.RefundOrderDetailsBean;

public interface RefundOrderDetailsView {
    /**
     * 展示loading
     */
    void showLoading();
    /**
     * 隐藏loading
     */
    void hideLoading();
    /**
     * 网络错误
     */
    void showNetWorkError();

    /**
     * 错误异常
     * @param msg 错误信息
     */
    void showError(String msg);

    /**
     * 展示数据
     */

    void showData(RefundOrderDetailsBean refundOrderDetails);
}
