/*
 * Loads the market data for a MetalsListContract view and turns the response into one view call:
 * data, empty state or network error. The constructor registers itself with the view and start
 * triggers the request. detachView drops the view, so callbacks arriving later do nothing.
 */
package com.evrinex.talvario.consumer.material.productlist;

import android.content.Context;

import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.productlist.contract.MetalsListContract;
import com.evrinex.talvario.consumer.material.productlist.entity.MetalsData;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.util.ArrayList;

public class MarketPresenter implements MetalsListContract.Presenter {

    private Context mContext;
    private MetalsListContract.View mView;

    public MarketPresenter(Context context, MetalsListContract.View view) {
        this.mContext = context;
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        loadMetalsData();
    }

    @Override
    public void navigateCategoryList(MetalsData.CategoryBean category) {
        // A null category is ignored; otherwise catalog "4" is passed with the category's id, and
        // its name as the title.
        if (category != null) {
            ProductListActivity.start(mContext, "4",
                     category.categoryId, category.categoryName);
        }
    }

    public void loadMetalsData() {
        MPServerHttpManager.getInstance().getMetalsData(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult result) {
                if (mView != null) {
                    mView.hideLoading();
                    // Returns after loading is hidden but without calling any other view method,
                    // so the screen shows neither data nor an empty state.
                    if (result == null) return;
                    MetalsData metalsData = GsonUtil.jsonToBean(result.getMessage(), MetalsData.class);
                    if (metalsData == null) {
                        mView.showEmptyView();
                    } else {
                        // products is rebuilt to hold exactly one entry, the single product object
                        // flagged isSuperMarket, so the list shows one item.
                        metalsData.products = new ArrayList<>();
                        metalsData.product.isSuperMarket = true;
                        metalsData.products.add(metalsData.product);
                        mView.refreshListView(metalsData);
                    }

                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // Failure and network error are handled the same way, both offering the retry
                // view.
                if (mView != null) {
                    mView.hideLoading();
                    mView.showNetworkError();
                }
            }

            @Override
            public void onNetworkError(String errorMessage, int errorCode) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.showNetworkError();
                }
            }
        });
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
