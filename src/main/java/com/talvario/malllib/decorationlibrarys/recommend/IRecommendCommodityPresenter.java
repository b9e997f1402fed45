/*
 * Callbacks through which the model reports a parsed list, a failure message or a network error.
 */
package com.talvario.malllib.decorationlibrarys.recommend;

public interface IRecommendCommodityPresenter {
    void getSuccess(RecommendListBean recommendListBean);

    void getFailed(String errorMessage);

    void netWorkError();
}
