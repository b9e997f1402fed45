/*
 * Sends cancel requests for a reservation or an order and drives the view around them. Each call
 * shows loading first. Every callback then hides loading and reports onSuccess or onError. Result
 * data, messages and codes are ignored.
 */
package com.evrinex.talvario.consumer.consumer.project.contract

import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager
import com.evrinex.talvario.consumer.consumer.project.entity.CancelOrder
import com.evrinex.talvario.consumer.consumer.project.entity.CancelReason
import com.evrinex.talvario.shared.framework.network.IRequestCallback
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult

class CancelPresenter(val view : CancelView) {

  //取消预约
  fun cancelReservation2(assetId:String,cancelReason: CancelReason){
    // Loading is shown before the request so the hideLoading in each callback has a matching
    // start.
    view.showLoading()
    ConsumerNetworkManager.getInstance3()
        .cancelReservation(assetId,cancelReason,object : IRequestCallback{
          override fun onSuccessful(result: NetworkOKResult?) {
            view.hideLoading()
            view.onSuccess()
          }

          // Network errors and server failures are treated alike: both end in onError, and the
          // message and code are dropped.
          override fun onNetworkError(message: String?, code: Int) {
            view.hideLoading()
            view.onError()
          }

          override fun onFailure(message: String?, code: Int) {
            view.hideLoading()
            view.onError()
          }
        })
  }


  //取消订单
  fun cancelOrder2(cancelOrder : CancelOrder){
    // Same order as cancelReservation2: show loading, send, then hide it in whichever callback
    // fires.
    view.showLoading()
    ConsumerNetworkManager.getInstance3()
        .cancelOrder(cancelOrder,object : IRequestCallback{
          override fun onSuccessful(result: NetworkOKResult?) {
            view.hideLoading()
            view.onSuccess()
          }

          override fun onNetworkError(message: String?, code: Int) {
            view.hideLoading()
            view.onError()
          }

          override fun onFailure(message: String?, code: Int) {
            view.hideLoading()
            view.onError()
          }
        })
  }



}
