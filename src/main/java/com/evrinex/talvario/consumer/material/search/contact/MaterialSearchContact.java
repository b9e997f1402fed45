/*
 * Contract for the search keyword history. The View only displays keywords, and the Presenter is
 * what callers use to load, save, clear and updateKeySort them. The Model stores keywords and
 * hands loaded lists back through Presenter.showKeywords.
 */
package com.evrinex.talvario.consumer.material.search.contact;

import android.content.Context;

import com.evrinex.talvario.consumer.material.search.model.entity.SearchKeyItem;

import java.util.List;

public interface MaterialSearchContact {
    interface View {
        void showKeywords(List<SearchKeyItem> keys);
    }

    interface Presenter {
        void attachView(View v);

        void detachView();

        /**
         * Callback the Model uses to deliver a loaded list.
         */
        void showKeywords(List<SearchKeyItem> keys);

        void loadKeywords(Context cx);

        void saveKeyword(Context cx, String k);

        void clearKeywords(Context cx);

        void updateKeySort(Context cx, String k);
    }

    interface Model {
        void attachPresenter(Presenter presenter);
        void detachPresenter();

        void getKeywords(Context cx);

        void saveKeyword(Context cx, String k);

        void clearKeywords(Context cx);

        void updateKeySort(Context cx, String k);
    }
}
