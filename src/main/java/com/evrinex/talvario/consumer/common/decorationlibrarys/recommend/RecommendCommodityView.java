package com.evrinex.talvario.consumer.common.decorationlibrarys.recommend;

/**
 * <p>推荐商品View</p>
 */

public interface RecommendCommodityView {

    //数据请求成功
    void loadDataSuccess(RecommendListBean listBean);

    //显示空视图
    void showEmpty();

    //显示异常
    void showError(String errorMeg);

    //显示网络异常
    void showNewWorkError();

    //显示进度条
    void showLoading();

    //隐藏进度条
    void hideLoading();
}
