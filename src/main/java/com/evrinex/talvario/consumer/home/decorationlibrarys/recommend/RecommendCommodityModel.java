/*
 * Fetches the recommended items for one case and category and turns every server outcome into a
 * single presenter callback. A non-empty successful body is parsed into a RecommendListBean and
 * passed on as success. An empty or unparsable success body, or a failure, becomes getFailed with
 * either the server's message or a generic data-error string. Network errors go to netWorkError
 * with no message.
 */
package com.evrinex.talvario.consumer.home.decorationlibrarys.recommend;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.base.DataBean;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.netease.nim.uikit.common.util.string.StringUtil;

public class RecommendCommodityModel {

    /**
     * Receives every outcome; each callback checks it for null.
     */
    private IRecommendCommodityPresenter iPresenter;

    public RecommendCommodityModel(IRecommendCommodityPresenter iPresenter) {
        this.iPresenter = iPresenter;
    }

    //获取推荐项下的对应数据
    public void getRecommendData(String type, String caseID) {
        // The manager takes the case ID first, the reverse of this method's parameter order.
        MPServerHttpManager.getInstance().getRecommendData(caseID, type, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult okResult) {
                if (okResult != null && !StringUtil.isEmpty(okResult.getMessage())) {
                    try {
                        // The parsed bean goes to the presenter as is; the presenter handles a
                        // null bean or a missing data list.
                        RecommendListBean listBean = GsonUtil.jsonToBean(okResult.getMessage(), RecommendListBean.class);
                        if (iPresenter != null) {
                            iPresenter.getSuccess(listBean);
                        }
                    } catch (Exception e) {
                        // A body that fails to parse is reported as a generic data error instead
                        // of being dropped.
                        e.printStackTrace();
                        if (iPresenter != null) {
                            iPresenter.getFailed(UIUtils.getString(R.string.string_data_error));
                        }
                    }
                } else {
                    if (iPresenter != null) {
                        iPresenter.getFailed(UIUtils.getString(R.string.string_data_error));
                    }
                }
            }

            @Override
            public void onFailure(String error, int errorCode) {
                if (iPresenter != null && !StringUtil.isEmpty(error)) {
                    try {
                        // A failure body is read as JSON and its msg field shown; for example a
                        // body whose msg is "out of stock" surfaces that text, while non-JSON text
                        // falls to the catch and becomes the generic error.
                        DataBean dataBean = GsonUtil.jsonToBean(error, DataBean.class);
                        iPresenter.getFailed(dataBean.msg);
                    } catch (Exception e) {
                        iPresenter.getFailed(UIUtils.getString(R.string.string_data_error));
                    }
                } else if (iPresenter != null) {
                    iPresenter.getFailed(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onNetworkError(String error, int errorCode) {
                if (iPresenter != null) {
                    // The error text and code are not passed on; the presenter shows its fixed
                    // network message.
                    iPresenter.netWorkError();
                }
            }
        });

    }
}
