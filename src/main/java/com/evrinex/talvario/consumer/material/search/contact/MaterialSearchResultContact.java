/*
 * Contract for product search results. The View renders loading, empty, error and result states
 * plus facet and sort options. The Presenter takes search parameters and receives the outcome
 * through its show methods, and the Model takes the request as a string map.
 */
package com.evrinex.talvario.consumer.material.search.contact;

import com.evrinex.talvario.consumer.material.productlist.entity.ProductEntity;
import com.evrinex.talvario.consumer.material.search.model.entity.FacetList;
import com.evrinex.talvario.consumer.material.search.model.entity.SearchResultEntity;
import com.evrinex.talvario.consumer.material.search.model.entity.SortListItemEntity;

import java.util.HashMap;
import java.util.List;

public interface MaterialSearchResultContact {
    interface View {
        void hideLoading();

        void showLoading();

        void showEmtpyView();

        void showNetworkError();

        void showSearchError();

        void showSearchResult(List<ProductEntity> searchResult, boolean isLoadMore);

        void showTotalSearchResult(int searchTotal);

        void setFacetValues(List<FacetList> fetcts);

        void setSortValues(List<SortListItemEntity> sorts);
    }

    interface Presenter {
        void attachView(View v);

        void detachView();

        /**
         * These three show methods are the Presenter's side of the Model's callbacks, one per
         * outcome: network failure, other failure, and a parsed result.
         */
        void showNetworkError();

        void showSearchError();

        void showSearchResult(SearchResultEntity searchResult);

        void search(String keyword,String sort,String facet,int from,int diff);

    }

    interface Model {
        void attachPresenter(Presenter presenter);

        void detachPresenter();

        void search(HashMap<String, String> params);
    }
}
