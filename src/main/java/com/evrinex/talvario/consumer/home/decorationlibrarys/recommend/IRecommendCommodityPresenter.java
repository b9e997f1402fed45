/*
 * Callbacks through which the model reports a recommendation load's outcome to its presenter.
 */
package com.evrinex.talvario.consumer.home.decorationlibrarys.recommend;

public interface IRecommendCommodityPresenter {

    void getSuccess(RecommendListBean listBean);

    void getFailed(String error);

    void netWorkError();
}
