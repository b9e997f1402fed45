/*
 * Fetches an order's payment records and drives a view with the result. attachView must come
 * first, and it hands this presenter back to the view. loadPayRecords then sends the network
 * request. Each callback reaches the view only while the view is still attached and alive, so
 * after detachView any later response is dropped.
 */
package com.evrinex.talvario.consumer.designer.transactiondetails.presenter;

import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.designer.personal.entity.OrderPayRecord;
import com.evrinex.talvario.consumer.designer.transactiondetails.ui.TransactionDetailsContract;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvario.malllib.productlist.entity.ProductEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TransactionDetailsPresenter {
    private List<ProductEntity> products = new ArrayList<>();
    /**
     * Held weakly so a pending request does not keep a destroyed view reachable. detachView sets
     * it to null.
     */
    WeakReference<TransactionDetailsContract.TransactionDetailsView> attachView;

    public void attachView(TransactionDetailsContract.TransactionDetailsView transactionDetailsFragment) {
        attachView = new WeakReference<TransactionDetailsContract.TransactionDetailsView>(transactionDetailsFragment);
        // The argument must be non-null. The view's setPresenter receives this same instance.
        attachView.get().setPresenter(this);
    }
    /**
     * Each call starts a fresh request for the whole list. Results replace what the view shows
     * rather than adding to it, because showPayRecords is always called with isLoadMore false.
     */
    public void loadPayRecords(String orderID) {
        ConsumerNetworkManager.getInstance3().getOrderPayRecord(orderID, new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult networkOKResult) {
                // Returns before touching the view if it was detached or garbage-collected.
                if(attachView == null || attachView.get() == null){
                    return;
                }
                if(networkOKResult != null){
                    //解析
                    Gson gson = new Gson();
                    // The message body is parsed as a JSON array of records. A null message makes
                    // Gson return null, which ends in showEmpty.
                    List<OrderPayRecord> orderPayRecords = gson.fromJson(networkOKResult.getMessage(), new TypeToken<List<OrderPayRecord>>(){}.getType());
                    if(orderPayRecords != null && orderPayRecords.size() > 0){
                        attachView.get().showPayRecords(orderPayRecords, false);
                    }else{
                        attachView.get().showEmpty();
                    }
                }
                // Runs for filled, empty and null results alike, so every successful response
                // clears the loading indicator.
                attachView.get().hideLoading();
            }

            @Override
            public void onFailure(String s, int i) {
                if(attachView == null || attachView.get() == null){
                    return;
                }
                attachView.get().hideLoading();
                attachView.get().showLoadError();
            }

            @Override
            public void onNetworkError(String s, int i) {
                if(attachView == null || attachView.get() == null){
                    return;
                }
                attachView.get().hideLoading();
                attachView.get().showNetworkError();
            }
        });
    }

    public void detachView(){
        this.attachView = null;
    }
}
