/*
 * Presenter for search results. It turns a keyword, facet, sort and page window into a query map,
 * hands the map to a MaterialSearchResultModel, and translates the model's callbacks into view
 * updates. The model exists only between attachView and detachView, and search does nothing
 * outside that window. mOffset carries paging state from each search call to its result: it is set
 * to the requested offset and then advanced by each returned page, so the view learns whether
 * another page remains.
 */
package com.evrinex.talvario.consumer.material.search.present;

import com.evrinex.talvario.consumer.material.productlist.entity.ProductEntity;
import com.evrinex.talvario.consumer.material.search.contact.MaterialSearchResultContact;
import com.evrinex.talvario.consumer.material.search.model.MaterialSearchResultModel;
import com.evrinex.talvario.consumer.material.search.model.entity.SearchResultEntity;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class MaterialSearchResultPresenter implements MaterialSearchResultContact.Presenter {
    MaterialSearchResultContact.Model mModel;
    MaterialSearchResultContact.View mView;
    String mCatalogId;
    String mCategoryId;
    /**
     * Records consumed so far; starts as the offset passed to search and grows by recordSetCount
     * with each non-empty result.
     */
    int mOffset;

    public MaterialSearchResultPresenter(String catalogId, String categoryId) {
        mCatalogId = catalogId;
        mCategoryId = categoryId;
    }

    @Override
    public void attachView(MaterialSearchResultContact.View fragment) {
        mView = fragment;

        mModel = new MaterialSearchResultModel();
        mModel.attachPresenter(this);
    }

    @Override
    public void search(String keyword, String facet, String sort, int limit, int offset) {
        if (mView != null && mModel != null) {
            mOffset = offset;
            mModel.search(buildQueries(keyword, facet, sort, limit, offset));
        }
    }

    @Override
    public void detachView() {
        mView = null;

        mModel.detachPresenter();
        mModel = null;
    }

    /**
     * Worked paging: a search at offset 0 that returns 20 of 45 shows the total, moves mOffset to
     * 20 and reports more pages. A search at offset 40 that returns 5 moves mOffset to 45, which
     * is not below 45, so no more pages are reported.
     */
    @Override
    public void showSearchResult(SearchResultEntity result) {
        if (mView != null) {
            mView.hideLoading();
            List<ProductEntity> items = result.getProductList();
            if (items == null || items.size() == 0) {
                mView.showEmtpyView();
            } else {
                if (mOffset == 0) {
                    mView.showTotalSearchResult(result.getRecordSetTotal());
                }
                mOffset += result.getRecordSetCount();
                mView.showSearchResult(items, result.getRecordSetTotal() > mOffset);
                mView.setFacetValues(result.getFacetList());
                mView.setSortValues(result.getSortList());
            }
        }
    }

    @Override
    public void showSearchError() {
        if (mView != null) {
            mView.showSearchError();
        }
    }

    @Override
    public void showNetworkError() {
        if (mView != null) {
            mView.showNetworkError();
        }
    }

    /**
     * keyword, facet and sort must be non-null, since URLEncoder.encode throws on null; offset and
     * limit are sent as decimal strings.
     */
    private HashMap<String, String> buildQueries(String keyword, String facet, String sort, int limit, int offset) {
        HashMap<String, String> queryMap = new HashMap<>();

        queryMap.put("searchTerm", URLEncoder.encode(keyword));
        queryMap.put("facet", URLEncoder.encode(facet));
        queryMap.put("sort", URLEncoder.encode(sort));
        queryMap.put("offset", offset + "");
        queryMap.put("limit", limit + "");
        queryMap.put("catalogId", mCatalogId);

        return queryMap;
    }
}
