/*
 * Sits between RecommendCommodityView and RecommendCommodityModel: view calls start a request on
 * the model, and the model's callbacks become view updates. The constructor attaches the view,
 * then builds the model with this presenter as its callback target. commodityView is the only
 * state the two directions share, and each callback checks it before touching the screen.
 */
package com.talvario.malllib.decorationlibrarys.recommend;

import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.base.Presenter;
import com.talvario.malllib.R;

public class RecommendCommodityPresenter implements Presenter<RecommendCommodityView>, IRecommendCommodityPresenter {

    private RecommendCommodityView     commodityView;
    private RecommendCommodityModel    commodityModel;

    public RecommendCommodityPresenter(RecommendCommodityView recommendCommodityView){
        attachView(recommendCommodityView);
        commodityModel = new RecommendCommodityModel(this);
    }

    public void loadData(String type, String caseID){
        if(commodityView != null ){
            commodityView.showLoading();
        }
        if(commodityModel != null){
            commodityModel.getRecommendData(type, caseID);
        }
    }

    /**
     * Unlike loadData, it skips showLoading, which leaves the pull-to-refresh indicator as the
     * only progress shown.
     */
    public void refreshData(String type, String caseID){
        if(commodityModel != null){
            commodityModel.getRecommendData(type, caseID);
        }
    }

    @Override
    public void attachView(RecommendCommodityView view) {
        commodityView = view;
    }

    @Override
    public void detachView(RecommendCommodityView view) {
        // Clears the view whatever argument is passed.
        commodityView = null;
    }

    @Override
    public void getSuccess(RecommendListBean recommendListBean) {
        if(commodityView != null ){
            commodityView.hideLoading();
            // hideLoading runs first on every outcome. After that, a null bean or list gives the
            // data-error text, a list of 3 items goes to loadDataSuccess, and a list of 0 items
            // goes to showEmpty.
            if(recommendListBean == null || recommendListBean.getData() == null ){
                commodityView.showError(UIUtils.getString(R.string.string_data_error));
                return;
            }
            if(recommendListBean.getData().size() > 0 ){
                commodityView.loadDataSuccess(recommendListBean);
            }else {
                commodityView.showEmpty();
            }
        }
    }

    @Override
    public void getFailed(String errorMessage) {
        if(commodityView != null ){
            commodityView.hideLoading();
            commodityView.showError(errorMessage);
        }
    }

    @Override
    public void netWorkError() {
        if(commodityView != null ){
            commodityView.hideLoading();
            commodityView.showNewWorkError();
        }
    }
}
