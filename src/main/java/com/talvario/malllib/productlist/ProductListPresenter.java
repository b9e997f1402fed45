/*
 * Fetches one page of products per call and reports it to the view. The view is held through a
 * WeakReference set in init, which also registers this presenter on the view. Each callback checks
 * both the reference and its target, so a detached or collected view is skipped. The query carries
 * offset, limit and catalogId, while categoryId goes to the request separately.
 */
package com.talvario.malllib.productlist;

import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;
import com.talvario.malllib.net.MallHttpManager;
import com.talvario.malllib.productlist.entity.ProductEntity;
import com.talvario.malllib.productlist.entity.ProductListEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductListPresenter implements ProductListContract.Presenter {
    WeakReference<ProductListContract.View> mView;
    private List<ProductEntity> mProducts = new ArrayList<>();

    @Override
    public void init(ProductListContract.View fragment) {
        this.mView = new WeakReference<>(fragment);
        // The view must be non-null here, because it is dereferenced right after being wrapped.
        this.mView.get().setPresenter(this);
    }

    @Override
    public void getProductList(String catalogId, String categoryId, int limit, final int offset) {
        MallHttpManager.getInstance().getMaterialProducts(categoryId, buildQueries(catalogId, limit, offset), new IRequestCallback() {

            @Override
            public void onSuccessful(NetworkOKResult content) {
                if (mView != null && mView.get() != null) {
                    if (content != null) {
                        ProductListEntity productListEntity = GsonUtil.jsonToBean(content.getMessage(), ProductListEntity.class);
                        if (productListEntity != null) {
                            if (productListEntity.productList != null && productListEntity.productList.size() > 0) {
                                // More can be loaded while the items received so far stay below
                                // the total. For example, offset 20 plus 20 items is 40, and 40 <
                                // 45 gives true; offset 40 plus 5 items is 45, which is not below
                                // 45, so it gives false.
                                boolean canLoadMore = (offset + productListEntity.productList.size()) < productListEntity.recordSetTotal;
                                mView.get().showProductList(productListEntity.productList, canLoadMore);
                            } else if (offset == 0) {
                                mView.get().showEmtpyView();
                            }
                        } else {
                            mView.get().showEmtpyView();
                        }

                    }
                    // Loading is hidden after the result is shown, and also when content is null.
                    mView.get().hideLoading();
                }
            }

            @Override
            public void onFailure(String message, int statusCode) {
                if (mView != null && mView.get() != null) {
                    mView.get().hideLoading();
                    mView.get().showLoadProductError();
                }
            }

            @Override
            public void onNetworkError(String content, int statusCode) {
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

    private HashMap<String, String> buildQueries(String catalogId, int limit, int offset) {
        HashMap<String, String> params = new HashMap<>();
        // Numbers are sent as decimal strings, and a null catalogId is stored as a null value.
        params.put("offset", offset + "");
        params.put("limit", limit + "");
        params.put("catalogId", catalogId);
        return params;
    }

}
