/*
 * Declares the three roles of the prototype list screen: the presenter asks the model for a page,
 * the model answers through onPrototypesLoaded or onLoadFailed, and the presenter drives the view.
 * Each side holds the other only between its attach and detach calls.
 */
package com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.contract;

import android.os.Bundle;

import com.evrinex.talvario.consumer.consumer.decoration.entity.Prototype;

import java.util.List;

/**
 * <p><b>样板房列表Contract</b></p>
 */

public interface PrototypeListContract {
    interface PrototypeListView {

        void showResultCount(int count);

        void showPrototypes(List<Prototype.DataBean> list, boolean hasMore);

        void showNoResults();

        void showLoadError();

        void hideLoading();
    }

    interface PrototypeListPresenter {
        void attachView(PrototypeListView view);

        /**
         * offset is the number of items already loaded; the implementation packs it with number
         * and tags into the Bundle given to requestPrototypes.
         */
        void loadPrototypes(String searchTerm, String tags, int number, int offset);

        void detachView();

        void onPrototypesLoaded(Prototype prototype);

        void onLoadFailed();
    }

    interface PrototypeListModel {
        void attachPresenter(PrototypeListPresenter presenter);

        void detachPresenter();

        void requestPrototypes(Bundle arguments);
    }
}
