/*
 * Declares how the search screen reads and writes its keyword history. The view asks the
 * presenter, and the presenter forwards to the model. The model hands loaded keywords back through
 * the presenter's showKeywords, which passes them on to the view.
 */
package com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.contract;

import android.content.Context;

import com.talvario.malllib.search.model.entity.SearchKeyItem;

import java.util.List;

/**
 * <p><b>样板房搜索Contract</b></p>
 */

public interface PrototypeSearchContract {

    interface KeywordView {
        void showKeywords(List<SearchKeyItem> keyItems);
    }

    interface KeywordPresenter {
        void attachView(KeywordView view);

        void detachView();

        void loadKeywords(Context context);

        /**
         * Callback for the model rather than the view; it is the return path of loadKeywords.
         */
        void showKeywords(List<SearchKeyItem> keyItemsList);

        void saveKeyword(final Context context, String keyword);

        void updateKeyword(final Context context, String keyword);

        void clearKeywords(Context context);
    }

    interface KeywordModel {

        void attachPresenter(KeywordPresenter presenter);

        void detachPresenter();

        void loadKeywords(Context context);

        void saveKeyword(Context context, String keyword);

        void updateKeyword(Context context, String keyword);

        void clearKeywords(Context context);
    }

}
