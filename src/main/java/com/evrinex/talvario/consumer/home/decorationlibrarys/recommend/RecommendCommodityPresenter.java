/*
 * Connects the recommendation fragment to its model. loadData shows loading before requesting,
 * while refreshData requests without it. Model callbacks end loading and choose list, empty, error
 * or network state. Each callback checks the view for null, so answers arriving after detachView
 * are ignored.
 */
package com.evrinex.talvario.consumer.home.decorationlibrarys.recommend;

import com.evrinex.talvario.consumer.ConsumerApplication;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.material.base.Presenter;

public class RecommendCommodityPresenter implements Presenter<RecommendCommodityView>, IRecommendCommodityPresenter {

    /**
     * Null after detachView; every view call below checks it first.
     */
    private RecommendCommodityView commodityView;
    private RecommendCommodityModel commodityModel;

    public RecommendCommodityPresenter(RecommendCommodityView commodityView) {
        // The view is attached before the model exists, so any callback the model makes can reach
        // it.
        attachView(commodityView);
        commodityModel = new RecommendCommodityModel(this);
    }

    //加载数据
    public void loadData(String type, String caseID) {
        if (commodityView != null) {
            commodityView.showLoading();
        }
        if (commodityModel != null) {
            commodityModel.getRecommendData(type, caseID);
        }
    }

    //刷新数据
    public void refreshData(String type, String caseID) {
        if (commodityModel != null) {
            commodityModel.getRecommendData(type, caseID);
        }
    }

    @Override
    public void attachView(RecommendCommodityView view) {
        this.commodityView = view;
    }

    @Override
    public void detachView(RecommendCommodityView view) {
        // Clears the current view whatever argument is given.
        this.commodityView = null;
    }

    @Override
    public void getSuccess(RecommendListBean listBean) {
        if (commodityView != null) {
            commodityView.hideLoading();
            // A missing bean or data list counts as a data error; a list of size 0 shows the empty
            // state, and size 3 shows the list.
            if (listBean == null || listBean.getData() == null) {
                commodityView.showError(ConsumerApplication.getInstance().getString(R.string.string_data_error));
            } else {
                if (listBean.getData().size() > 0) {
                    commodityView.loadDataSuccess(listBean);
                } else {
                    commodityView.showEmpty();
                }
            }
        }

    }

    @Override
    public void getFailed(String error) {
        if (commodityView != null) {
            // Loading ends first in every callback, so the refresh and loading indicators never
            // outlast the result.
            commodityView.hideLoading();
            commodityView.showError(error);
        }

    }

    @Override
    public void netWorkError() {
        if (commodityView != null) {
            commodityView.hideLoading();
            commodityView.showNewWorkError();
        }
    }
}
