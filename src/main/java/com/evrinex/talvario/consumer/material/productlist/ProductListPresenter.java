/*
 * Fetches one page of material products over HTTP, parses the response message into a
 * ProductListEntity with GsonUtil, and reports the outcome to a view held weakly. init must come
 * first: it stores the view and gives itself to the view through setPresenter. Every callback
 * first checks that a view is still attached, and detachView nulls the reference so that late
 * responses do nothing.
 */
package com.evrinex.talvario.consumer.material.productlist;

import com.evrinex.talvario.consumer.manager.MPServerHttpManager;
import com.evrinex.talvario.consumer.material.productlist.entity.ProductEntity;
import com.evrinex.talvario.consumer.material.productlist.entity.ProductListEntity;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductListPresenter implements ProductListContract.Presenter {

    /**
     * Weak so that a pending request callback holding the presenter does not stop the view from
     * being collected; it is null before init and after detachView.
     */
    WeakReference<ProductListContract.View> mView;
    private List<ProductEntity> mProducts = new ArrayList<>();

    @Override
    public void init(ProductListContract.View view) {
        this.mView = new WeakReference<>(view);
        // Hands the presenter straight back, so the fragment has mPresenter as soon as init
        // returns.
        mView.get().setPresenter(this);
    }

    @Override
    public void getProductList(String catalogId, String categoryId, final int limit, final int offset) {
        MPServerHttpManager.getInstance().getMaterialProducts(categoryId, buildQueries(catalogId,limit, offset), new IRequestCallback() {
            @Override
            public void onSuccessful(NetworkOKResult checkerResultInfo) {
                if (mView != null && mView.get() != null) {
                    if (checkerResultInfo != null) {
                        ProductListEntity productListEntity = GsonUtil.jsonToBean(checkerResultInfo.getMessage(), ProductListEntity.class);
                        if (productListEntity != null) {
                            if (productListEntity.productList != null && productListEntity.productList.size() > 0) {
                                // With offset 20, 20 rows received and a total of 45, this gives
                                // 40 < 45, so true. At offset 40 with 5 rows it gives 45 < 45, so
                                // false.
                                boolean have_more = (offset + productListEntity.productList.size()) < productListEntity.recordSetTotal;
                                mView.get().showProductList(productListEntity.productList, have_more);
                            } else {
                                // An empty page shows the empty view only on the first page; an
                                // empty later page leaves the rows already shown in place.
                                if (offset == 0)
                                    mView.get().showEmtpyView();
                            }
                        } else {
                            // A message that cannot be parsed shows the empty view whatever the
                            // offset.
                            mView.get().showEmtpyView();
                        }
                    }
                    // Runs after every success outcome, including a null result.
                    mView.get().hideLoading();
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().showLoadProductError();
                }
            }

            @Override
            public void onNetworkError(String message, int errorCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().showNetworkError();
                }
            }
        });
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    /**
     * Offset and limit go as decimal strings; categoryId is not a query here and is passed
     * separately to getMaterialProducts. A null catalogId is stored as a null value.
     */
    private HashMap<String, String> buildQueries(String catalogId, final int limit, final int offset){
        HashMap<String, String> queries = new HashMap<>();
        queries.put("offset", "" + offset);
        queries.put("limit", "" + limit);
        queries.put("catalogId",catalogId);
        return queries;
    }
}
