/*
 * Makes the fitting-room network requests through MallHttpManager and turns each response into
 * exactly one presenter callback: a parsed bean on success, a message on server failure, or a
 * network-error signal. Success bodies are parsed from JSON into FittingRoomHomeBean or Prototype.
 * Failure bodies are parsed as DataBean to pull out a server message. An empty body, a null parse
 * or a parse exception falls back to a generic data-error string. When the presenter reference is
 * null, no callback is made.
 */
package com.talvario.malllib.fittingroom.home;

import android.util.Log;

import com.evrinex.talvario.shared.components.common.entity.DataBean;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.R;
import com.talvario.malllib.fittingroom.list.Prototype;
import com.talvario.malllib.net.MallHttpManager;

/**
 * @desc 家装试衣间
 */

public class FittingRoomModel {
    /**
     * Generic error text, read once at construction. The list request uses it, while the home
     * request looks the string up again on each failure.
     */
    private String errorString = "";
    private IFittingRoomPresenter iFittingRoomPresenter;

    public FittingRoomModel(IFittingRoomPresenter iFittingRoomPresenter) {
        this.iFittingRoomPresenter = iFittingRoomPresenter;
        errorString = UIUtils.getString(R.string.string_data_error);
    }

    /**
     * 请求家装试衣间首页
     */
    public void loadFittingRoomHomeData() {
        MallHttpManager.getInstance().getFittingRoomHome(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult okResult) {

                // A missing or empty message, a null parse or a thrown parse exception all fall
                // through to the generic error below. The early return is what stops a success
                // from also reporting a failure.
                if (okResult != null && !StringUtils.isEmpty(okResult.getMessage())) {
                    try {
                        FittingRoomHomeBean result = GsonUtil.jsonToBean(okResult.getMessage(),
                                FittingRoomHomeBean.class);
                        // With a null presenter a successful parse is not delivered, and the
                        // fallback below is skipped as well.
                        if (iFittingRoomPresenter != null && result != null) {
                            iFittingRoomPresenter.getSuccess(result);
                            return;
                        }
                    } catch (Exception e) {
                        // Parse errors are only logged; control continues to the generic failure.
                        Log.d("FittingRoomModel", e.getMessage());
                    }
                }
                if (iFittingRoomPresenter != null) {
                    iFittingRoomPresenter.getFailed(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onFailure(String error, int code) {
                // The error string is treated as a JSON body. If its msg field is non-empty, that
                // text reaches the presenter verbatim; any other case yields the generic text.
                if (!StringUtils.isEmpty(error)) {
                    try {
                        DataBean dataBean = GsonUtil.jsonToBean(error, DataBean.class);
                        if (dataBean != null && !StringUtils.isEmpty(dataBean.msg) && iFittingRoomPresenter != null) {
                            iFittingRoomPresenter.getFailed(dataBean.msg);
                            return;
                        }
                    } catch (Exception e) {
                        Log.d("FittingRoomModel", e.getMessage());
                    }
                }
                if (iFittingRoomPresenter != null) {
                    iFittingRoomPresenter.getFailed(UIUtils.getString(R.string.string_data_error));
                }

            }

            @Override
            public void onNetworkError(String error, int code) {
                // Network errors pass no message to the presenter; the view chooses its own
                // no-network display.
                if (iFittingRoomPresenter != null) {
                    iFittingRoomPresenter.netWorkError();
                }
            }
        });

    }

    /**
     * 请求家装试衣间列表
     */
    public void loadFittingRoomListData(String spaceType,int page,int count) {
        // Fetches one page of a space type's list. spaceType, page and count go to the request
        // unchanged, and the parsed Prototype goes to getListSuccess rather than getSuccess.
        MallHttpManager.getInstance().getFittingRoomList(spaceType,page,count, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult okResult) {
                // Unlike the home request, the presenter is checked once up front, so a null
                // presenter skips parsing entirely.
                if (iFittingRoomPresenter != null) {

                    if (okResult != null && !StringUtils.isEmpty(okResult.getMessage())) {
                        try {
                            Prototype result = GsonUtil.jsonToBean(okResult.getMessage(), Prototype.class);
                            if (result != null) {
                                iFittingRoomPresenter.getListSuccess(result);
                                return;
                            }
                        } catch (Exception e) {
                            // Parse failures are logged with a stack trace and then reported as
                            // the generic error below.
                            Log.d("FittingRoomModel", e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    iFittingRoomPresenter.getFailed(errorString);
                }
            }

            @Override
            public void onFailure(String error, int code) {
                if (iFittingRoomPresenter != null) {
                    if (!StringUtils.isEmpty(error)) {
                        try {
                            DataBean dataBean = GsonUtil.jsonToBean(error,
                                    DataBean.class);
                            if (dataBean != null && !StringUtils.isEmpty(dataBean.msg)){
                                iFittingRoomPresenter.getFailed(dataBean.msg);
                                return;
                            }
                        } catch (Exception e) {
                            Log.d("FittingRoomModel", e.getMessage());
                        }
                    }
                    // Reached when the body is empty or unparseable, or has no msg.
                    iFittingRoomPresenter.getFailed(errorString);
                }

            }

            @Override
            public void onNetworkError(String error, int code) {
                if (iFittingRoomPresenter != null) {
                    iFittingRoomPresenter.netWorkError();
                }
            }
        });

    }

}
