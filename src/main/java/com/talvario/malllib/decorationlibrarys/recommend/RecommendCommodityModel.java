/*
 * Requests the recommended list for a case from MallHttpManager and reports the outcome to the
 * IRecommendCommodityPresenter given at construction. A non-empty response body is parsed with
 * Gson into RecommendListBean and handed to getSuccess. An empty body, a parse exception or a
 * server failure ends in getFailed, and a network error ends in netWorkError.
 */
package com.talvario.malllib.decorationlibrarys.recommend;

import com.evrinex.talvario.shared.components.common.entity.DataBean;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.R;
import com.talvario.malllib.net.MallHttpManager;

public class RecommendCommodityModel {

    private IRecommendCommodityPresenter iPresenter;

    public RecommendCommodityModel(IRecommendCommodityPresenter iPresenter) {

        this.iPresenter     = iPresenter;

    }

    public void getRecommendData (String type, String caseID){

        // Passes caseID before type, the reverse of this method's own parameter order.
        MallHttpManager.getInstance().getRecommendData(caseID, type,
                new IRequestCallback() {
                    @Override
                    public void onSuccessful(NetworkOKResult okResult) {

                        if(null != okResult && !StringUtils.isEmpty(okResult.getMessage())){
                            try {
                                // If the parsed bean is null or holds no data, the presenter's
                                // getSuccess deals with it, not this callback.
                                RecommendListBean mRecommendListBean = GsonUtil.jsonToBean(okResult.getMessage(), RecommendListBean.class);
                                if(iPresenter != null ){
                                    iPresenter.getSuccess(mRecommendListBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if(iPresenter != null ){
                                    iPresenter.getFailed(getString(R.string.string_data_error));
                                }
                            }
                        }else {
                            if(iPresenter != null ){
                                iPresenter.getFailed(getString(R.string.string_data_error));
                            }
                        }
                    }

                    @Override
                    public void onFailure(String data, int errorCode) {
                        // A failure body is read as DataBean and its msg is forwarded. If parsing
                        // throws, or a null result makes the msg access fail, the generic
                        // data-error text is sent instead, as it is for an empty body.
                        if(iPresenter != null && !StringUtils.isEmpty(data)){
                            try{
                                DataBean dataBean = GsonUtil.jsonToBean(data, DataBean.class);
                                iPresenter.getFailed(dataBean.msg);
                            }catch (Exception jsonE){
                                iPresenter.getFailed(getString(R.string.string_data_error));
                            }
                        }else if(iPresenter != null){
                            iPresenter.getFailed(getString(R.string.string_data_error));
                        }
                    }

                    @Override
                    public void onNetworkError(String errorMessage, int errorCode) {
                        // The message and code are dropped; the presenter only learns that the
                        // network failed.
                        if(iPresenter != null ){
                            iPresenter.netWorkError();
                        }
                    }
                });
    }

    /**
     * Resolves resource text through UIUtils, because this class has no Context of its own.
     */
    private String getString(int stringID){
        return UIUtils.getString(stringID);
    }


}
