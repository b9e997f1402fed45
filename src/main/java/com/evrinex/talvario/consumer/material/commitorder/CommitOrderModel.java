/*
 * Network layer of the order commit flow. Each public method starts one request through
 * MPServerHttpManager and turns its callback into a single call on the ICommitOrderPresenter given
 * at construction. Success bodies are parsed with GsonUtil into the bean each step expects.
 * Failure bodies are mostly parsed as DataBean so that the server's msg can be shown, and a parse
 * exception falls back to a string resource. loadData, loadUserAddress and commitOrder call the
 * presenter without a null check, so it must be non-null for them, while the other methods skip
 * reporting when it is null. The presenter reference is the only shared state.
 */
package com.evrinex.talvario.consumer.material.commitorder;

import android.text.TextUtils;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.address.entity.AddressEntity;
import com.evrinex.talvario.consumer.material.base.DataBean;
import com.evrinex.talvario.consumer.material.commitorder.entity.CommitOrderBean;
import com.evrinex.talvario.consumer.material.commitorder.entity.StoreBean;
import com.evrinex.talvario.consumer.material.commitorder.entity.UseCouponBean;
import com.evrinex.talvario.consumer.material.commitorder.presenter.ICommitOrderPresenter;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.List;

/**
 * 关于新商城模块的名称统一为Material
 */

public class CommitOrderModel {

    /**
     * Receives every result. It is set once in the constructor and never replaced.
     */
    private ICommitOrderPresenter mICommitOrderPresenter;

    public CommitOrderModel(ICommitOrderPresenter mICommitOrderPresenter) {
        this.mICommitOrderPresenter = mICommitOrderPresenter;
    }

    /**
     * 数据请求
     */
    public void loadData() {
        // Outcome rules: a null result reports nothing. An empty message, a null bean, null
        // pendingOrders or a parse exception each report string_data_error, and only a bean with
        // pending orders reaches loadSuccess.
        MPServerHttpManager.getInstance().getPendingOrder(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                if (networkOKResult != null) {
                    if (!TextUtils.isEmpty(networkOKResult.getMessage())) {
                        try {
                            CommitOrderBean commitOrderBean = GsonUtil.jsonToBean(networkOKResult.getMessage(), CommitOrderBean.class);
                            if (commitOrderBean != null && commitOrderBean.getPendingOrders() != null && mICommitOrderPresenter != null) {
                                mICommitOrderPresenter.loadSuccess(commitOrderBean);
                            } else {
                                mICommitOrderPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                            }
                        } catch (Exception e) {
                            mICommitOrderPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                        }
                    } else {
                        mICommitOrderPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                    }
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                // An empty failure body skips parsing and reports string_data_error directly.
                if (!StringUtils.isEmpty(msg)) {
                    try {
                        // If parsing yields null, reading dataBean.msg throws and the catch
                        // reports string_data_error. A body that parses but has no msg passes null
                        // to loadError.
                        DataBean dataBean = GsonUtil.jsonToBean(msg, DataBean.class);
                        mICommitOrderPresenter.loadError(dataBean.msg);
                    } catch (Exception e) {
                        mICommitOrderPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                    }
                } else {
                    mICommitOrderPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }
            }

            @Override
            public void onNetworkError(String msg, int code) {
                // Network errors go to loadNewWorkError, which takes no message, unlike the other
                // failures.
                mICommitOrderPresenter.loadNewWorkError();
            }
        });
    }

    /**
     * 获取提交订单页面的地址
     */
    public void loadUserAddress() {
        // Picks the outcome in this order. A non-empty addressId means success. Otherwise the
        // bean's own msg, if non-empty, is the error, and otherwise string_commit_no_address is
        // used. Example: a body of {"msg":"x"} with no addressId reports x.
        MPServerHttpManager.getInstance().getUserDefaultAddress(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                if (networkOKResult != null) {
                    if (!TextUtils.isEmpty(networkOKResult.getMessage())) {
                        try {
                            AddressEntity addressEntity = GsonUtil.jsonToBean(networkOKResult.getMessage(), AddressEntity.class);
                            if (addressEntity != null) {
                                // An entity with an addressId counts as a found address even when
                                // msg is also set.
                                if (!TextUtils.isEmpty(addressEntity.addressId)){
                                    mICommitOrderPresenter.loadUserAddressSuccess(addressEntity);

                                }else if (!StringUtils.isEmpty(addressEntity.msg)){
                                    mICommitOrderPresenter.loadUserAddressError(addressEntity.msg);
                                }else {
                                    mICommitOrderPresenter.loadUserAddressError(UIUtils.getString(R.string.string_commit_no_address));
                                }
                            } else {
                                mICommitOrderPresenter.loadUserAddressError(UIUtils.getString(R.string.string_commit_no_address));
                            }
                        } catch (Exception e) {
                            mICommitOrderPresenter.loadUserAddressError(UIUtils.getString(R.string.string_commit_no_address));
                        }
                    } else {
                        mICommitOrderPresenter.loadUserAddressError(UIUtils.getString(R.string.string_commit_no_address));
                    }
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                // Server failures and network errors both collapse to the no-address message, and
                // the failure body is never read.
                mICommitOrderPresenter.loadUserAddressError(UIUtils.getString(R.string.string_commit_no_address));
            }

            @Override
            public void onNetworkError(String msg, int code) {
                mICommitOrderPresenter.loadUserAddressError(UIUtils.getString(R.string.string_commit_no_address));
            }
        });
    }

    /**
     * 获取服务加店铺信息
     *
     * @param subOrderId
     */
    public void loadServiceShop(String subOrderId) {
        // Fetches the stores for subOrderId. Each callback path first returns silently when the
        // presenter is null.
        MPServerHttpManager.getInstance().loadServiceStore(subOrderId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                if (mICommitOrderPresenter == null)
                    return;
                if (networkOKResult != null && !StringUtils.isEmpty(networkOKResult)) {
                    try {
                        // The body is read as a JSON array of StoreBean. The list goes to
                        // loadServiceStore without a null or size check, and a parse exception is
                        // printed and reported as toast_data_error.
                        List<StoreBean> storeBeanList = GsonUtil.jsonToArrayList(networkOKResult.getMessage(), StoreBean.class);
                        mICommitOrderPresenter.loadServiceStore(storeBeanList);
                    } catch (Exception e) {
                       e.printStackTrace();
                        mICommitOrderPresenter.loadServiceStoreError(UIUtils.getString(R.string.toast_data_error));
                    }
                } else {
                    mICommitOrderPresenter.loadServiceStoreError(UIUtils.getString(R.string.toast_data_error));
                }

            }

            @Override
            public void onFailure(String msg, int code) {
                if (mICommitOrderPresenter == null)
                    return;
                if (!StringUtils.isEmpty(msg)) {
                    try {
                        DataBean dataBean = GsonUtil.jsonToBean(msg, DataBean.class);
                        // The failure body is read as a DataBean and its msg is forwarded, as in
                        // loadData. A parse exception falls back to toast_data_error.
                        mICommitOrderPresenter.loadServiceStoreError(dataBean.msg);
                    } catch (Exception e) {
                      e.printStackTrace();
                        mICommitOrderPresenter.loadServiceStoreError(UIUtils.getString(R.string.toast_data_error));
                    }

                } else {
                    mICommitOrderPresenter.loadServiceStoreError(UIUtils.getString(R.string.toast_data_error));
                }
            }

            @Override
            public void onNetworkError(String msg, int code) {
                if (mICommitOrderPresenter == null)
                    return;
                // Network errors report toast_network_error rather than toast_data_error, so the
                // two causes show different text.
                mICommitOrderPresenter.loadServiceStoreError(UIUtils.getString(R.string.toast_network_error));
            }
        });
    }

    /**
     * 绑定优惠券
     *
     * @param couponId
     */
    public void operationCoupon(String couponId, String pendingSubOrderId, final boolean isChecked) {
        // isChecked is final because the anonymous callback reads it. It picks bindCouponSuccess
        // for true and cancenBindCouponSuccess for false, and both receive the same UseCouponBean
        // parse.
        MPServerHttpManager.getInstance().operationCoupon(couponId, pendingSubOrderId, isChecked, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                if (mICommitOrderPresenter == null)
                    return;
                if (networkOKResult != null && !StringUtils.isEmpty(networkOKResult.getMessage())) {
                    try {
                        UseCouponBean useCouponBean = GsonUtil.jsonToBean(networkOKResult.getMessage(), UseCouponBean.class);
                        if (isChecked) {
                            mICommitOrderPresenter.bindCouponSuccess(useCouponBean);
                        } else {
                            mICommitOrderPresenter.cancenBindCouponSuccess(useCouponBean);
                        }

                    } catch (Exception e) {
                        mICommitOrderPresenter.operationCouponFailed(UIUtils.getString(R.string.toast_data_error));
                    }
                } else {
                    // A null result or an empty body counts as a data error and is reported
                    // through operationCouponFailed.
                    mICommitOrderPresenter.operationCouponFailed(UIUtils.getString(R.string.toast_data_error));
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                if (mICommitOrderPresenter == null)
                    return;
                if (!StringUtils.isEmpty(msg)) {
                    try {
                        DataBean dataBean = GsonUtil.jsonToBean(msg, DataBean.class);
                        mICommitOrderPresenter.operationCouponFailed(dataBean.msg);
                    } catch (Exception e) {
                        // The parse exception message is logged before the generic error is
                        // reported.
                        LogUtils.d("getCouponsList", e.getMessage());
                        mICommitOrderPresenter.operationCouponFailed(UIUtils.getString(R.string.toast_data_error));
                    }
                } else {
                    mICommitOrderPresenter.operationCouponFailed(UIUtils.getString(R.string.toast_data_error));
                }
            }

            @Override
            public void onNetworkError(String msg, int code) {
                if (mICommitOrderPresenter == null)
                    return;
                // Network errors report toast_network_error through the same failure callback.
                mICommitOrderPresenter.operationCouponFailed(UIUtils.getString(R.string.toast_network_error));
            }
        });
    }

    /**
     * Applies the long fundAmount to pendingOrderId. The result comes back as useFundAmountSuccess
     * with the parsed CommitOrderBean, or as useFundAmountFailed with a message.
     */
    public void useFundAmount(String pendingOrderId, long fundAmount) {
        MPServerHttpManager.getInstance().useFundAmount(pendingOrderId, fundAmount, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                // Unlike the failure paths, a null presenter, a null result or an empty message
                // here ends with nothing reported at all.
                if (mICommitOrderPresenter != null && networkOKResult != null && !StringUtils.isEmpty(networkOKResult.getMessage())) {
                    try {
                        CommitOrderBean commitOrderBean = GsonUtil.jsonToBean(networkOKResult.getMessage(), CommitOrderBean.class);
                        // The parsed bean is passed on without a null check.
                        mICommitOrderPresenter.useFundAmountSuccess(commitOrderBean);
                    } catch (Exception e) {
                        mICommitOrderPresenter.useFundAmountFailed(UIUtils.getString(R.string.toast_data_error));
                    }
                }

            }

            @Override
            public void onFailure(String msg, int code) {
                if (mICommitOrderPresenter == null)
                    return;
                // An empty failure body reports toast_data_error without parsing, and otherwise
                // the server's msg is used.
                if (!StringUtils.isEmpty(msg)) {
                    try {
                        DataBean dataBean = GsonUtil.jsonToBean(msg, DataBean.class);
                        mICommitOrderPresenter.useFundAmountFailed(dataBean.msg);
                    } catch (Exception e) {
                        mICommitOrderPresenter.useFundAmountFailed(UIUtils.getString(R.string.toast_data_error));
                    }
                } else {
                    mICommitOrderPresenter.useFundAmountFailed(UIUtils.getString(R.string.toast_data_error));
                }
            }

            @Override
            public void onNetworkError(String msg, int code) {
                if (mICommitOrderPresenter == null)
                    return;
                mICommitOrderPresenter.useFundAmountFailed(UIUtils.getString(R.string.toast_network_error));
            }
        });
    }

    /**
     * 提交订单
     *
     * @param orderString
     */
    public void commitOrder(String orderString) {
        // Sends orderString as the order payload. Success needs a non-null data field, which goes
        // to commitOrderSuccess together with orderAmount, or 0.0 if the body has none.
        MPServerHttpManager.getInstance().placePendingOrder(orderString, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                // A null result reports nothing, as in loadData.
                if (networkOKResult != null) {
                    if (!TextUtils.isEmpty(networkOKResult.getMessage())) {
                        try {
                            DataBean dataBean = GsonUtil.jsonToBean(networkOKResult.getMessage(), DataBean.class);
                            if (dataBean != null && dataBean.data != null) {
                                mICommitOrderPresenter.commitOrderSuccess(dataBean.data, dataBean.orderAmount);
                            } else {
                                mICommitOrderPresenter.commitOrderFailed(UIUtils.getString(R.string.string_commit_order_error));
                            }
                        } catch (Exception e) {
                            mICommitOrderPresenter.commitOrderFailed(UIUtils.getString(R.string.string_commit_order_error));
                        }
                    } else {
                        mICommitOrderPresenter.commitOrderFailed(UIUtils.getString(R.string.string_commit_order_error));
                    }
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                // Unlike the other failure handlers, msg is parsed without an empty check. An
                // exception, including a null bean whose msg is then read, reports
                // string_commit_order_error.
                try {
                    DataBean dataBean = GsonUtil.jsonToBean(msg, DataBean.class);
                    mICommitOrderPresenter.commitOrderFailed(dataBean.msg);
                } catch (Exception e) {
                    mICommitOrderPresenter.commitOrderFailed(UIUtils.getString(R.string.string_commit_order_error));
                }
            }

            @Override
            public void onNetworkError(String msg, int code) {
                // Network errors have their own text, string_commit_order_network_error, separate
                // from the data-error text.
                mICommitOrderPresenter.commitOrderFailed(UIUtils.getString(R.string.string_commit_order_network_error));
            }
        });
    }
}
