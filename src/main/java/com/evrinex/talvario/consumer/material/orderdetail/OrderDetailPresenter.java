/*
 * Drives the order detail screen through MPServerHttpManager. Each presenter method sends one
 * request, and its callback reports the result to the view held in mView. Every callback first
 * checks that detachView has not cleared mView and that the view has not been collected, so a
 * response that arrives after the screen is gone is dropped. Confirm, cancel and pay treat a
 * network error exactly like a failure, while loading the order detail reports the two separately.
 */
package com.evrinex.talvario.consumer.material.orderdetail;

import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.orderdetail.entity.GotoPayEntity;
import com.evrinex.talvario.consumer.material.orderdetail.entity.OrderDetailEntity;
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.lang.ref.WeakReference;

public class OrderDetailPresenter implements OrderDetailContract.Presenter {

  /**
   * Weak, so a pending request does not keep the view alive; detachView sets it to null.
   */
  WeakReference<OrderDetailContract.View> mView;

  /**
   * setPresenter is called on the view immediately, so the view passed in must not be null.
   */
  public OrderDetailPresenter(OrderDetailContract.View view) {
    mView = new WeakReference<>(view);
    mView.get().setPresenter(this);
  }

  @Override
  public void getOrderDetail(String orderId) {
    MPServerHttpManager.getInstance().getOrderDetail(orderId, new IRequestCallback() {
      @Override
      public void onSuccessful(NetworkOKResult result) {
        if (mView != null && mView.get() != null) {
          // A null result skips both showOrderDetail and showEmptyView, but hideLoading below
          // still runs.
          if (result != null) {
            OrderDetailEntity orderDetail =
                GsonUtil.jsonToBean(result.getMessage(), OrderDetailEntity.class);
            // When jsonToBean yields null for the message body, the empty view is shown instead of
            // details.
            if (orderDetail != null) {
              mView.get().showOrderDetail(orderDetail);
            } else {
              mView.get().showEmptyView();
            }
          }
          mView.get().hideLoading();
        }
      }

      @Override
      public void onFailure(String errorMessage, int errorCode) {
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
  public void confirmOrder(String orderCode) {
    // The member id of the logged-in account is sent along with the order code.
    String userId = AccountManager.getUserInfo().jMemberId;
    MPServerHttpManager.getInstance().confirmOrder(userId, orderCode, new IRequestCallback() {
      @Override
      public void onSuccessful(NetworkOKResult result) {
        if (mView != null && mView.get() != null) {
          mView.get().hideLoading();
          mView.get().confirmOrderOk();
        }
      }

      @Override
      public void onFailure(String errorMessage, int errorCode) {
        if (mView != null && mView.get() != null) {
          mView.get().hideLoading();
          mView.get().confirmOrderError();
          // A failed confirm closes the view after showing the error.
          mView.get().close();
        }
      }

      @Override
      public void onNetworkError(String errorMessage, int errorCode) {
        // Delegating makes a network error also close the view.
        onFailure(errorMessage, errorCode);
      }
    });
  }

  @Override
  public void detachView() {
    // Callbacks still in flight see this null and do nothing.
    mView = null;
  }

  @Override
  public void cancelOrder(String orderCode) {
    String userId = AccountManager.getUserInfo().jMemberId;
    MPServerHttpManager.getInstance().cancelOrder(userId, orderCode, new IRequestCallback() {
      @Override
      public void onSuccessful(NetworkOKResult result) {
        if (mView != null && mView.get() != null) {
          mView.get().hideLoading();
          mView.get().cancelOrderOk();
        }
      }

      @Override
      public void onFailure(String errorMessage, int errorCode) {
        if (mView != null && mView.get() != null) {
          mView.get().hideLoading();
          // Cancel is the only operation that passes the error code on to the view.
          mView.get().cancelOrderError(errorCode);
          mView.get().close();
        }
      }

      @Override
      public void onNetworkError(String errorMessage, int errorCode) {
        onFailure(errorMessage, errorCode);
      }
    });
  }

  @Override
  public void gotoPay(String orderId, final double payAmount) {
    MPServerHttpManager.getInstance().gotoPay(orderId, new IRequestCallback() {
      @Override
      public void onSuccessful(NetworkOKResult result) {
        if (mView != null && mView.get() != null) {
          mView.get().hideLoading();
          // Only a non-null entity with non-null data reaches gotoPayOk, together with the
          // payAmount captured from the call. Otherwise loading is hidden and the presenter shows
          // nothing else.
          GotoPayEntity payEntity = GsonUtil.jsonToBean(result.getMessage(), GotoPayEntity.class);
          if (payEntity != null && payEntity.data != null) {
            mView.get().gotoPayOk(payEntity.data.toString(), payAmount);
          }
        }
      }

      @Override
      public void onFailure(String errorMessage, int errorCode) {
        if (mView != null && mView.get() != null) {
          mView.get().hideLoading();
          mView.get().gotoPayError();
        }
      }

      @Override
      public void onNetworkError(String errorMessage, int errorCode) {
        onFailure(errorMessage, errorCode);
      }
    });
  }

}
