/*
 * Screen states the presenter can put the recommendation list into: list, empty, errors, loading.
 */
package com.evrinex.talvario.consumer.home.decorationlibrarys.recommend;

public interface RecommendCommodityView {

    void loadDataSuccess(RecommendListBean recommendListBean);

    void showEmpty();

    void showError(String error);

    void showNewWorkError();

    void showLoading();

    void hideLoading();
}
