/*
 * Presenter, model and view roles for a product search results page. The presenter's search takes
 * key, sort, filter, page and page size as separate arguments, while the model's search takes one
 * String-to-String map. The view receives products with a reset flag, the total count, facet and
 * sort options, and loading, empty, network-error and search-error states.
 */
package com.talvario.malllib.search.contact;

import com.talvario.malllib.productlist.entity.ProductEntity;
import com.talvario.malllib.search.model.entity.FacetList;
import com.talvario.malllib.search.model.entity.SearchResultEntity;
import com.talvario.malllib.search.model.entity.SortListItemEntity;

import java.util.HashMap;
import java.util.List;

public interface MaterialSearchResultContact {
    interface Presenter{
        void attachView(View view);
        void detachView();
        void search(String searchKey, String sort, String filter, int page, int pageSize);
        void showSearchResult(SearchResultEntity searchResult);
        void showNetworkError();
        void showSearchError();
    }

    interface Model{
        void attachPresenter(Presenter presenter);
        void detachPresenter();

        void search(HashMap<String, String> paramsMap);
    }

    interface View{
        void showSearchResult(List<ProductEntity> products, boolean reset);
        void showTotalSearchResult(int totalCount);
        void setFacetValues(List<FacetList> facetValues);
        void setSortValues(List<SortListItemEntity> sortValues);
        void showLoading();
        void hideLoading();
        void showNetworkError();
        void showEmtpyView();
        void showSearchError();
    }
}
