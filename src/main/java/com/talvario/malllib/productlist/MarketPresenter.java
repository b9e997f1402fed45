/*
 * Loads the market data for one view and routes category taps to the product list screen. The
 * constructor stores the view and registers itself on it, and start triggers a single network
 * load. The callbacks report back through the view's loading, empty, error and refresh methods.
 * detachView clears the view, so callbacks that arrive afterwards do nothing.
 */
package com.talvario.malllib.productlist;

import android.content.Context;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.net.MallHttpManager;
import com.talvario.malllib.productlist.contract.MetalsListContract;
import com.talvario.malllib.productlist.entity.MetalsData;

import java.util.ArrayList;

public class MarketPresenter implements MetalsListContract.Presenter {

    private MetalsListContract.View mView;
    private Context mContext;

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
        // A null category is ignored; otherwise the product list opens with a fixed type code plus
        // the category's id and name.
        if (category != null) {
            ProductListActivity.start(mContext,"4", category.categoryId, category.categoryName);
        }
    }

    public void loadMetalsData() {
        MallHttpManager.getInstance().getMetalsData(new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult content) {
                // Loading is hidden first; if content is null, nothing else is shown after that.
                if (mView != null) {
                    mView.hideLoading();
                    if (content != null) {
                        MetalsData data = GsonUtil.jsonToBean(content.getMessage(), MetalsData.class);
                        if (data == null) {
                            mView.showEmptyView();
                        }else {
                            // 将产品列表，super product设置为List的第一个元素
                            data.products = new ArrayList<>();
                            data.product.isSuperMarket = true;
                            data.products.add(data.product);// 将super Item放进Product List；
                            mView.refreshListView(data);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String message, int statusCode) {
                // Failure and network error are handled the same way: loading is hidden and the
                // network error view with its retry is shown.
                if (mView != null) {
                    mView.hideLoading();
                    mView.showNetworkError();
                }
            }

            @Override
            public void onNetworkError(String content, int statusCode) {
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
