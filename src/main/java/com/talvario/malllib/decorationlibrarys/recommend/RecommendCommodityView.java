/*
 * Screen operations the presenter drives: showing loaded items, the empty, error and network-error
 * states, and loading progress.
 */
package com.talvario.malllib.decorationlibrarys.recommend;

public interface RecommendCommodityView {

    void loadDataSuccess(RecommendListBean recommendListBean);

    void showEmpty();

    void showError(String error);

    void showNewWorkError();

    void showLoading();

    void hideLoading();

}
