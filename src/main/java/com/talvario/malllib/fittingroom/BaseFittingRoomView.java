package com.talvario.malllib.fittingroom;

/**
 * @desc 家装试衣间View基类接口类
 */

public interface BaseFittingRoomView {


    /**
     * 显示网络异常视图
     */
    void showNewWorkError();

    /**
     * 显示请求异常视图
     */
    void showError(String msg);

    /**
     * 显示加载中视图
     */
    void showLoading();

    /**
     * 隐藏加载中视图
     */
    void hideLoading();

}
