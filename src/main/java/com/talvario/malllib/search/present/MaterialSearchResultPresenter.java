/*
 * Drives paged product search for the result screen: search builds a query map and hands it to a
 * MaterialSearchResultModel, whose callbacks come back here and are relayed to the view.
 * attachView must come before search because it creates the model; a search with no view or model
 * does nothing. mOffset tracks how many records have been delivered, so each result page advances
 * it and decides whether more can be loaded.
 */
package com.talvario.malllib.search.present;

import com.talvario.malllib.productlist.entity.ProductEntity;
import com.talvario.malllib.search.contact.MaterialSearchResultContact;
import com.talvario.malllib.search.model.MaterialSearchResultModel;
import com.talvario.malllib.search.model.entity.SearchResultEntity;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class MaterialSearchResultPresenter implements MaterialSearchResultContact.Presenter {
    MaterialSearchResultContact.View mView;
    MaterialSearchResultContact.Model mModel;
    /**
     * Count of records already delivered; each search call resets it to the requested offset.
     */
    int mOffset;

    String mCatalogId;
    String mCategoryId;

    public MaterialSearchResultPresenter(String catalogId, String categoryId) {
        this.mCatalogId = catalogId;
        this.mCategoryId = categoryId;
    }

    @Override
    public void attachView(MaterialSearchResultContact.View view) {
        mView = view;
        mModel = new MaterialSearchResultModel();
        mModel.attachPresenter(this);
    }

    @Override
    public void search(String searchTerm, String facet, String sort,int limit, int offset) {
        if(mView != null && mModel != null) {
            mOffset = offset;
            mModel.search(buildQueries(searchTerm,facet,sort,limit, offset));
        }
    }

    @Override
    public void detachView() {
        mView = null;
        mModel.detachPresenter();
        mModel = null;
    }

    @Override
    public void showSearchResult(SearchResultEntity searchResult) {
        if(mView != null) {
            mView.hideLoading();
            List<ProductEntity> results = searchResult.getProductList();
            if(results == null || results.size() == 0) {
                mView.showEmtpyView();
                return;
            }
            // Only the first page reports the total, so loading further pages does not repeat it.
            if(mOffset == 0) {
                mView.showTotalSearchResult(searchResult.getRecordSetTotal());
            }
            mOffset += searchResult.getRecordSetCount();
            // More pages remain while the total exceeds the offset. For example, a total of 45
            // after offsets 0+20+20 = 40 still allows a third page.
            mView.showSearchResult(results,searchResult.getRecordSetTotal() > mOffset);
            mView.setFacetValues(searchResult.getFacetList());
            mView.setSortValues(searchResult.getSortList());
        }
    }

    @Override
    public void showSearchError() {
        if(mView != null) {
            mView.showSearchError();
        }
    }

    @Override
    public void showNetworkError() {
        if(mView != null) {
            mView.showNetworkError();
        }
    }

    /**
     * Text values are URL-encoded with the platform default charset, numbers become strings, and
     * catalogId comes from the constructor. URLEncoder.encode throws on a null term, facet or
     * sort.
     */
    private HashMap<String,String> buildQueries(String key, String facet, String sort, int limit, int offset) {
        HashMap<String,String> queries = new HashMap<>();
        queries.put("searchTerm", URLEncoder.encode(key));
        queries.put("facet", URLEncoder.encode(facet));
        queries.put("sort", URLEncoder.encode(sort));
        queries.put("offset", offset + "");
        queries.put("limit", limit + "");
        queries.put("catalogId", mCatalogId);

        return queries;
    }
}
