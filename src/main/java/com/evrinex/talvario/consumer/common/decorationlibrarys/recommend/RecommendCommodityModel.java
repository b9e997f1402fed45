/*
 * Fetches recommended products for a case through ConsumerNetworkManager and turns each of the
 * three callback outcomes into one presenter call. Success yields a parsed RecommendListBean,
 * failure yields a message string, and a network error yields a bare signal. Every path checks the
 * presenter for null before calling it.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.recommend;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.shared.components.common.entity.DataBean;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.netease.nim.uikit.common.util.string.StringUtil;

/**
 * <p>推荐商品Model</p>
 */

public class RecommendCommodityModel {
    /**
     * Receives every result; it is set once in the constructor.
     */
    private IRecommendCommodityPresenter iPresenter;

    public RecommendCommodityModel(IRecommendCommodityPresenter iPresenter) {
        this.iPresenter = iPresenter;
    }

    public void getRecommendData(String scene, String caseID) {
        // The manager takes the case ID first and the scene second, the reverse of this method's
        // parameter order.
        ConsumerNetworkManager.Companion.getInstance3().getRecommendData(caseID, scene, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult successful) {
                // A null result or an empty message body is treated like a parse failure and
                // reported as the generic data error.
                if (successful != null && !StringUtil.isEmpty(successful.getMessage())) {
                    try {
                        // If parsing throws, the exception is printed and the presenter is given
                        // the generic data error.
                        RecommendListBean listBean = GsonUtil.jsonToBean(successful.getMessage(), RecommendListBean.class);
                        if (iPresenter != null) {
                            iPresenter.getSuccess(listBean);
                        }
                    } catch (Exception e) {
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
            public void onFailure(String failure, int errorCode) {
                // An empty failure body is reported as a generic data error.
                if (iPresenter != null && !StringUtil.isEmpty(failure)) {
                    try {
                        // The failure body is parsed as a DataBean, and its msg field is passed on
                        // as the shown error; a body that cannot be parsed this way falls back to
                        // the generic data error.
                        DataBean BaseBean = GsonUtil.jsonToBean(failure, DataBean.class);
                        iPresenter.getFailed(BaseBean.msg);
                    } catch (Exception e) {
                        iPresenter.getFailed(UIUtils.getString(R.string.string_data_error));
                    }
                } else if (iPresenter != null) {
                    iPresenter.getFailed(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onNetworkError(String networkError, int errorCode) {
                // Network errors pass no text to the presenter; the presenter picks its own
                // network-error view.
                if (iPresenter != null) {
                    iPresenter.netWorkError();
                }
            }
        });
    }
}
