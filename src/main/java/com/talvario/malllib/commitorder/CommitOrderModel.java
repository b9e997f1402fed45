/*
 * Sends the order-confirmation requests through MallHttpManager and turns each outcome into a call
 * on the presenter given at construction. Each public method starts one request with an anonymous
 * IRequestCallback that has success, business-failure and network-failure branches. Success
 * branches parse the response message as JSON with GsonUtil and forward the bean. Failure branches
 * forward a message, preferring the server's msg field and otherwise a fixed string resource. The
 * model keeps no state besides the presenter, so its methods can be called in any order and each
 * call fetches fresh data.
 */
package com.talvario.malllib.commitorder;

import android.text.TextUtils;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.LogUtils;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.R;
import com.talvario.malllib.address.entity.AddressEntity;
import com.talvario.malllib.commitorder.entity.CommitOrderBean;
import com.talvario.malllib.commitorder.entity.DataBean;
import com.talvario.malllib.commitorder.entity.StoreBean;
import com.talvario.malllib.commitorder.entity.UseCouponBean;
import com.talvario.malllib.commitorder.presenter.ICommitOrderPresenter;
import com.talvario.malllib.net.MallHttpManager;

import java.util.ArrayList;

public class CommitOrderModel {
    private ICommitOrderPresenter mICommitOrderPresenter;

    /**
     * Stores the presenter that every callback below reports to; it is never replaced afterwards.
     */
    public CommitOrderModel(ICommitOrderPresenter commitOrderPresenter) {
        mICommitOrderPresenter = commitOrderPresenter;
    }

    /**
     * Fetches the pending order awaiting confirmation. It reports the parsed order via
     * loadSuccess, a message via loadError, or a bare loadNewWorkError for connection problems.
     */
    public void loadData() {
        MallHttpManager.getInstance().getPendingOrder(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                try {
                    if (null != result) {
                        if (!TextUtils.isEmpty(result.getMessage())) {
                            // The whole response message is JSON for one CommitOrderBean.
                            CommitOrderBean commitOrderBean = GsonUtil.jsonToBean(result.getMessage(), CommitOrderBean.class);
                            // A bean without a pending-order list is treated as bad data rather
                            // than as an empty order, so it falls through to the generic error
                            // below.
                            if (commitOrderBean != null && commitOrderBean.getPendingOrders() != null) {
                                if (mICommitOrderPresenter != null) {
                                    mICommitOrderPresenter.loadSuccess(commitOrderBean);
                                    return;
                                }
                            }
                        }
                        // Reached for an empty message, a null parse result or a missing order
                        // list; the return above keeps success and error from both being sent.
                        mICommitOrderPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                    }
                } catch (Exception e) {
                    // Any exception thrown while parsing is reported with the same generic
                    // data-error text.
                    mICommitOrderPresenter.loadError(UIUtils.getString(R.string.string_data_error));
                }

            }

            @Override
            public void onFailure(String bizError, int errorCode) {
                try {
                    // The business-error string is expected to be JSON whose msg field holds text
                    // meant for the user.
                    if (!StringUtils.isEmpty(bizError)) {
                        DataBean dataBean = GsonUtil.jsonToBean(bizError, DataBean.class);
                        // If parsing returns null, reading msg throws; the catch below swallows
                        // that, so the default message is still sent at the end.
                        if (!StringUtils.isEmpty(dataBean.msg)) {
                            mICommitOrderPresenter.loadError(dataBean.msg);
                            return;
                        }
                    }
                } catch (Exception e) {
                    // fall back to the default error message
                }
                // Shared fallback for an empty bizError, a blank msg or a parse exception; the
                // early return above stops it from following a server message.
                mICommitOrderPresenter.loadError(UIUtils.getString(R.string.string_data_error));

            }

            @Override
            public void onNetworkError(String err, int errorCode) {
                // Connection problems get their own presenter call with no text, and err and
                // errorCode are not passed on.
                mICommitOrderPresenter.loadNewWorkError();
            }
        });
    }

    /**
     * Fetches the user's default delivery address. Each failure path ends in loadUserAddressError,
     * defaulting to the no-address text.
     */
    public void loadUserAddress() {
        MallHttpManager.getInstance().getUserDefaultAddress(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                try {
                    if (null != result) {
                        if (!TextUtils.isEmpty(result.getMessage())) {
                            AddressEntity entity = GsonUtil.jsonToBean(result.getMessage(), AddressEntity.class);
                            if(entity != null) {
                                // A non-empty addressId marks a usable address; the same entity
                                // can instead carry msg, which is the server's own refusal text
                                // and is checked next.
                                if(!TextUtils.isEmpty(entity.addressId)) {
                                    mICommitOrderPresenter.loadUserAddressSuccess(entity);
                                    return;//地址信息获取成功直接return
                                }else if(!StringUtils.isEmpty(entity.msg)) {
                                    mICommitOrderPresenter.loadUserAddressError(entity.msg);
                                    return;//地址信息获取失败给用户提示失败信息
                                }
                            }
                        }
                        // Covers an empty message, a null entity, and an entity with neither
                        // addressId nor msg.
                        mICommitOrderPresenter.loadUserAddressError(UIUtils.getString(R.string.string_commit_no_address));
                    }
                } catch (Exception e) {
                    mICommitOrderPresenter.loadUserAddressError( UIUtils.getString(R.string.string_commit_no_address));
                }
            }

            @Override
            public void onFailure(String bizError, int errorCode) {
                // Business and network failures both become the no-address text, so the user sees
                // the same prompt whatever went wrong.
                mICommitOrderPresenter.loadUserAddressError(UIUtils.getString(R.string.string_commit_no_address));
            }

            @Override
            public void onNetworkError(String err, int errorCode) {
                mICommitOrderPresenter.loadUserAddressError(UIUtils.getString(R.string.string_commit_no_address));
            }
        });
    }

    /**
     * Looks up the service stores for one sub-order and reports the parsed list, or a toast
     * message on any failure. Every branch checks that the presenter is non-null first.
     */
    public void loadServiceShop(String subOrderID) {
        MallHttpManager.getInstance().loadServiceStore(subOrderID, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mICommitOrderPresenter != null) {
                    try {
                        if (null != result && !StringUtils.isEmpty(result)) {
                            // The message is a JSON array; each element becomes one StoreBean in
                            // the list handed to the presenter.
                            ArrayList<StoreBean> arrayList = GsonUtil.jsonToArrayList(result.getMessage(),StoreBean.class);
                            mICommitOrderPresenter.loadServiceStore(arrayList);
                        } else {
                            mICommitOrderPresenter.loadServiceStoreError(UIUtils.getString(R.string.toast_data_error));
                        }
                    } catch (Exception e) {
                        // The stack trace is printed, but the user only sees the generic
                        // data-error toast.
                        e.printStackTrace();
                        mICommitOrderPresenter.loadServiceStoreError(UIUtils.getString(R.string.toast_data_error));
                    }
                }
            }

            @Override
            public void onFailure(String bizError, int errorCode) {
                if (mICommitOrderPresenter != null) {
                    try {
                        // Same fallback order as the other business failures: the server's msg
                        // when present, otherwise the generic data-error toast.
                        if (!StringUtils.isEmpty(bizError)) {
                            DataBean dataBean = GsonUtil.jsonToBean(bizError, DataBean.class);
                            if (dataBean != null && !StringUtils.isEmpty(dataBean.msg)) {
                                mICommitOrderPresenter.loadServiceStoreError(dataBean.msg);
                            } else {
                                mICommitOrderPresenter.loadServiceStoreError(UIUtils.getString(R.string.toast_data_error));
                            }
                        } else {
                            mICommitOrderPresenter.loadServiceStoreError(UIUtils.getString(R.string.toast_data_error));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        mICommitOrderPresenter.loadServiceStoreError(UIUtils.getString(R.string.toast_data_error));
                    }
                }
            }

            @Override
            public void onNetworkError(String err, int errorCode) {
                if (mICommitOrderPresenter != null) {
                    // Uses the network-error toast, which is distinct from the data-error text
                    // used for unreadable responses.
                    mICommitOrderPresenter.loadServiceStoreError(UIUtils.getString(R.string.toast_network_error));
                }
            }
        });
    }

    /**
     * @param couponId           优惠券id
     * @param pendingOrderId     订单id
     * @param isReceiveHongBaoOp 是否领取优惠券
     */
    public void operationCoupon(final String couponId, String pendingOrderId, final boolean isReceiveHongBaoOp) {
        // couponId and isReceiveHongBaoOp are final so the anonymous callback can read them after
        // the call returns.
        MallHttpManager.getInstance().operationCoupon(couponId, pendingOrderId, isReceiveHongBaoOp, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mICommitOrderPresenter != null) {
                    try {
                        if (null != result && !StringUtils.isEmpty(result.getMessage())) {
                            UseCouponBean useCouponBean = GsonUtil.jsonToBean(result.getMessage(), UseCouponBean.class);
                            // The flag captured from the call chooses the success method; both the
                            // bind and the unbind replies are parsed as a UseCouponBean.
                            if (isReceiveHongBaoOp) {
                                mICommitOrderPresenter.bindCouponSuccess(useCouponBean);
                            } else {
                                mICommitOrderPresenter.cancenBindCouponSuccess(useCouponBean);
                            }
                        } else {
                            // An empty reply counts as a failure for both bind and unbind, and
                            // both report through operationCouponFailed.
                            mICommitOrderPresenter.operationCouponFailed(UIUtils.getString(R.string.toast_data_error));
                        }
                    } catch (Exception e) {
                        mICommitOrderPresenter.operationCouponFailed(UIUtils.getString(R.string.toast_data_error));
                    }
                }
            }

            @Override
            public void onFailure(String bizError, int errorCode) {
                if (mICommitOrderPresenter != null) {
                    try {
                        if (!StringUtils.isEmpty(bizError)) {
                            DataBean dataBean = GsonUtil.jsonToBean(bizError, DataBean.class);
                            if (dataBean != null && !StringUtils.isEmpty(dataBean.msg)) {
                                mICommitOrderPresenter.operationCouponFailed(dataBean.msg);
                            } else {
                                mICommitOrderPresenter.operationCouponFailed(UIUtils.getString(R.string.toast_data_error));
                            }
                        } else {
                            mICommitOrderPresenter.operationCouponFailed(UIUtils.getString(R.string.toast_data_error));
                        }

                    } catch (Exception e) {
                        // The exception message is logged at debug level before the generic text
                        // is reported.
                        LogUtils.d("getCouponsList", e.getMessage());
                        mICommitOrderPresenter.operationCouponFailed(UIUtils.getString(R.string.toast_data_error));
                    }
                }
            }

            @Override
            public void onNetworkError(String err, int errorCode) {
                if (mICommitOrderPresenter != null) {
                    // Bind and unbind share one failure path, so the presenter cannot tell which
                    // operation failed from this call.
                    mICommitOrderPresenter.operationCouponFailed(UIUtils.getString(R.string.toast_network_error));
                }
            }
        });
    }

    /**
     * Asks the server to apply fundAmount to the pending order. On success the reply is parsed as
     * a full CommitOrderBean, the same type loadData yields, so the presenter receives a
     * replacement order.
     */
    public void useFundAmount(String pendingOrderId, final int fundAmount) {
        MallHttpManager.getInstance().useFundAmount(pendingOrderId, fundAmount, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mICommitOrderPresenter != null) {
                    try {
                        if (null != result && !StringUtils.isEmpty(result.getMessage())) {
                            CommitOrderBean commitOrderBean = GsonUtil.jsonToBean(result.getMessage(), CommitOrderBean.class);
                            // Passed straight to useFundAmountSuccess; a parse exception goes to
                            // the catch below and becomes the generic data-error text.
                            mICommitOrderPresenter.useFundAmountSuccess(commitOrderBean);
                        } else {
                            mICommitOrderPresenter.useFundAmountFailed(UIUtils.getString(R.string.toast_data_error));
                        }
                    } catch (Exception e) {
                        mICommitOrderPresenter.useFundAmountFailed(UIUtils.getString(R.string.toast_data_error));
                    }
                }
            }

            @Override
            public void onFailure(String bizError, int errorCode) {
                if (mICommitOrderPresenter != null) {
                    try {
                        // An empty bizError skips parsing and reports the generic data-error text
                        // directly.
                        if (!StringUtils.isEmpty(bizError)) {
                            DataBean dataBean = GsonUtil.jsonToBean(bizError, DataBean.class);
                            if (dataBean != null && !StringUtils.isEmpty(dataBean.msg)) {
                                mICommitOrderPresenter.useFundAmountFailed(dataBean.msg);
                            } else {
                                mICommitOrderPresenter.useFundAmountFailed(UIUtils.getString(R.string.toast_data_error));
                            }
                        } else {
                            mICommitOrderPresenter.useFundAmountFailed(UIUtils.getString(R.string.toast_data_error));
                        }

                    } catch (Exception e) {
                        mICommitOrderPresenter.useFundAmountFailed(UIUtils.getString(R.string.toast_data_error));
                    }
                }
            }

            @Override
            public void onNetworkError(String err, int errorCode) {
                if (mICommitOrderPresenter != null) {
                    // Network failures use the network-error toast rather than the data-error one.
                    mICommitOrderPresenter.useFundAmountFailed(UIUtils.getString(R.string.toast_network_error));
                }
            }
        });
    }

    /**
     * Submits the assembled order string. On success it hands the presenter the data field
     * together with orderAmount and installment from the same reply.
     */
    public void commitOrder(String orderString) {
        MallHttpManager.getInstance().placePendingOrderEx(orderString, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                try {
                    if (null != result) {
                        if (!TextUtils.isEmpty(result.getMessage())) {
                            DataBean dataBean = GsonUtil.jsonToBean(result.getMessage(), DataBean.class) ;
                            // Only a non-null data field counts as a placed order; otherwise the
                            // generic commit-error text follows.
                            if (null != dataBean && dataBean.data != null) {
                                mICommitOrderPresenter.commitOrderSuccess(dataBean.data, dataBean.orderAmount, dataBean.installment);
                                return;
                            }
                        }
                        mICommitOrderPresenter.commitOrderFailed(UIUtils.getString(R.string.string_commit_order_error));
                    }
                } catch (Exception e) {
                    mICommitOrderPresenter.commitOrderFailed(UIUtils.getString(R.string.string_commit_order_error));
                }
            }

            @Override
            public void onFailure(String bizError, int errorCode) {
                try {
                    // Here bizError is parsed without an emptiness check; any exception this
                    // raises lands in the catch and yields the generic commit-error text.
                    DataBean data = GsonUtil.jsonToBean(bizError, DataBean.class);
                    if (data != null && !StringUtils.isEmpty(data.msg)) {
                        mICommitOrderPresenter.commitOrderFailed(data.msg);
                    } else {
                        mICommitOrderPresenter.commitOrderFailed(UIUtils.getString(R.string.string_commit_order_error));
                    }
                } catch (Exception e) {
                    mICommitOrderPresenter.commitOrderFailed(UIUtils.getString(R.string.string_commit_order_error));
                }
            }

            @Override
            public void onNetworkError(String err, int errorCode) {
                // Uses a commit-specific network string, separate from the commit-error text, so a
                // connection problem reads differently from a rejected order.
                mICommitOrderPresenter.commitOrderFailed(UIUtils.getString(R.string.string_commit_order_network_error));
            }
        });
    }


}
