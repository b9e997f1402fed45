/*
 * Drives the order-detail screen by sending each request through the MallHttpManager singleton and
 * turning the asynchronous callback into View calls. The View is held only weakly, and every
 * callback checks both the field and its referent before using it, so a detached or collected
 * screen is skipped. Detail and payment replies are parsed from the result message with GsonUtil,
 * while confirm and cancel send the current user's member id from AccountManager. For confirm,
 * cancel and pay, a network error takes the same path as a failure.
 */
package com.talvario.malllib.orderdetail;

import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.net.MallHttpManager;
import com.talvario.malllib.orderdetail.entity.GotoPayExEntity;
import com.talvario.malllib.orderdetail.entity.GotoPayResultEntity;
import com.talvario.malllib.orderdetail.entity.OrderDetailEntity;

import java.lang.ref.WeakReference;

public class OrderDetailPresenter implements OrderDetailContract.Presenter {

    /**
     * Set to null by detachView; after that, every pending callback does nothing.
     */
    WeakReference<OrderDetailContract.View> mView;

    /**
     * Registers itself with the view right away, so the view can call back without extra wiring.
     */
    public OrderDetailPresenter(OrderDetailContract.View view) {
        mView = new WeakReference<OrderDetailContract.View>(view);
        // The local shadows the field and is null only when a null view was passed in.
        OrderDetailContract.View mView = this.mView.get();
        if (mView != null) {
            mView.setPresenter(this);
        }
    }

    @Override
    public void getOrderDetail(String orderId) {
        MallHttpManager.getInstance().getOrderDetail(orderId, new IRequestCallback() {
            @Override
            public void onSuccessful(final NetworkOKResult result) {
                // Both checks are needed: detachView nulls the field, and the garbage collector
                // can clear the referent.
                if (mView != null && mView.get() != null) {
                    if (null != result) {
                        final OrderDetailEntity orderDetail = GsonUtil.jsonToBean(result.getMessage(), OrderDetailEntity.class);
                        // A message that does not parse to an entity shows the empty view instead
                        // of the detail.
                        if (null != orderDetail) {
                            mView.get().showOrderDetail(orderDetail);
                        } else {
                            mView.get().showEmptyView();
                        }
                    }
                    // Loading is hidden after the outcome is shown, and also when result is null,
                    // where nothing else is shown.
                    mView.get().hideLoading();
                }
            }

            @Override
            public void onFailure(String Message, int errorCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().showLoadDataError();
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().showNetworkError();
                }
            }

        });
    }

    @Override
    public void confirmOrder(String orderId) {
        // The member id is read when the request is made, not when the reply arrives.
        String jDesignId = AccountManager.getUserInfo().getjMemberId();
        MallHttpManager.getInstance().confirmOrder(jDesignId, orderId, new IRequestCallback() {
            @Override
            public void onSuccessful(final NetworkOKResult result) {

                if (mView != null && mView.get() != null) {

                    mView.get().hideLoading();

                    mView.get().confirmOrderOk();
                }
            }

            @Override
            public void onFailure(String s, int resultCode) {

                if (mView != null && mView.get() != null) {

                    mView.get().hideLoading();

                    mView.get().confirmOrderError();
                    // After the error is shown, the screen is closed.
                    mView.get().close();
                }
            }

            @Override
            public void onNetworkError(String s, int resultCode) {

                // Network errors get the same hide, error and close sequence as failures.
                onFailure(s, resultCode);
            }
        });
    }

    @Override
    public void detachView() {

        // Clearing the reference makes every later callback skip the view.
        mView = null;
    }

    @Override
    public void cancelOrder(String orderId) {
        String jMemberId = AccountManager.getUserInfo().getjMemberId();
        MallHttpManager.getInstance().cancelOrder(jMemberId, orderId, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mView != null && mView.get() != null) {

                    mView.get().hideLoading();

                    mView.get().cancelOrderOk();
                }
            }

            @Override
            public void onFailure(String s, int resultCode) {
                if (mView != null && mView.get() != null) {

                    mView.get().hideLoading();

                    // The result code is passed to the view along with the failure.
                    mView.get().cancelOrderError(resultCode);
                    mView.get().close();
                }
            }

            @Override
            public void onNetworkError(String s, int resultCode) {

                onFailure(s, resultCode);
            }
        });
    }

    @Override
    public void gotoPay(String orderId, String brandId, final double orderAmount) {
        MallHttpManager.getInstance().gotoPayWithBrandId(orderId, brandId, new IRequestCallback() {

            @Override
            public void onSuccessful(NetworkOKResult result) {

                if (mView != null && mView.get() != null) {

                    mView.get().hideLoading();

                    GotoPayResultEntity gotoPayResultEntity = null;
                    gotoPayResultEntity = GsonUtil.jsonToBean(result.getMessage(), GotoPayResultEntity.class);
                    // When the reply has no data block, loading is hidden but neither gotoPayOk
                    // nor gotoPayError is called.
                    if (gotoPayResultEntity != null && gotoPayResultEntity.data != null) {
                        final GotoPayExEntity gotoPayExEntity = gotoPayResultEntity.data;
                        mView.get().gotoPayOk(gotoPayExEntity.payOrderId, orderAmount, gotoPayExEntity.loan);
                    }
                }
            }

            @Override
            public void onFailure(String s, int resultCode) {
                if (mView != null && mView.get() != null) {

                    mView.get().hideLoading();

                    // The failure message string is handed to the view unchanged.
                    mView.get().gotoPayError(s);
                }
            }

            @Override
            public void onNetworkError(String s, int resultCode) {

                onFailure(s, resultCode);
            }
        });
    }
}
