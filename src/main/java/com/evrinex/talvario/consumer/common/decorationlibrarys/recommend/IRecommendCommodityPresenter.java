package com.evrinex.talvario.consumer.common.decorationlibrarys.recommend;

/**
 * <p>推荐商品Presenter接口</p>
 */

public interface IRecommendCommodityPresenter {
    //数据请求成功
    void getSuccess(RecommendListBean listBean);

    //数据请求失败
    void getFailed(String failedMsg);

    //网络异常
    void netWorkError();
}
