/*
 * Sits between RecommendCommodityView and RecommendCommodityModel. Load requests go to the model,
 * and the model's outcomes come back through the IRecommendCommodityPresenter callbacks, which
 * first hide loading and then choose one view state. The view reference is set in the constructor
 * and cleared by detachView, after which all callbacks do nothing.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.recommend;

import com.evrinex.talvario.consumer.ConsumerApplication;
import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.framework.base.Presenter;

/**
 * <p>推荐商品Presenter</p>
 */

public class RecommendCommodityPresenter implements IRecommendCommodityPresenter, Presenter<RecommendCommodityView> {

    private RecommendCommodityModel commodityModel;
    private RecommendCommodityView commodityView;

    public RecommendCommodityPresenter(RecommendCommodityView commodityView) {
        this.attachView(commodityView);
        // The model is given this presenter as its callback, so results arrive through getSuccess,
        // getFailed and netWorkError.
        commodityModel = new RecommendCommodityModel(this);
    }

    public void loadData(String scene, String caseID) {
        if (commodityView != null) {
            commodityView.showLoading();
        }
        if (commodityModel != null) {
            commodityModel.getRecommendData(scene, caseID);
        }
    }

    /**
     * Makes the same request as loadData but without showLoading, so the empty layout's loading
     * state is not started.
     */
    public void refreshData(String scene, String caseID) {
        if (commodityModel != null) {
            commodityModel.getRecommendData(scene, caseID);
        }
    }

    @Override
    public void attachView(RecommendCommodityView commodityView) {
        this.commodityView = commodityView;
    }

    @Override
    public void detachView(RecommendCommodityView commodityView) {
        // Clears the view whatever argument is passed.
        this.commodityView = null;
    }

    @Override
    public void getSuccess(RecommendListBean listBean) {
        if (commodityView != null) {
            commodityView.hideLoading();
            // Three outcomes: a null bean or null data list shows the generic data error, a list
            // with at least one item is shown, and an empty list shows the empty state.
            if (listBean == null || listBean.getData() == null) {
                commodityView.showError(ConsumerApplication.getInstance().getString(R.string.string_data_error));
            } else if (listBean.getData().size() > 0) {
                commodityView.loadDataSuccess(listBean);
            } else {
                commodityView.showEmpty();
            }
        }
    }

    @Override
    public void getFailed(String failedMsg) {
        if (commodityView != null) {
            commodityView.hideLoading();
            commodityView.showError(failedMsg);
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
