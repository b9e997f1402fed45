/*
 * Presenter, model and view roles for search keyword history. Presenter and model reference each
 * other through attach and detach calls, and the presenter holds the view the same way. Every
 * load, save, clear and reorder takes a Context and an int keyword type, and lists of
 * SearchKeyItem reach the view through showKeywords.
 */
package com.talvario.malllib.search.contact;

import android.content.Context;

import com.talvario.malllib.search.model.entity.SearchKeyItem;

import java.util.List;

public interface MaterialSearchContact {
    interface Presenter {
        void attachView(View view);

        void detachView();

        void showKeywords(List<SearchKeyItem> history);

        void saveKeyword(Context context, String keyWord, int keyWordType);

        void clearKeywords(Context context,int keyType);

        void loadKeywords(Context context, int keyType);

        void updateKeySort(Context context,String keyword,int keyType);
    }

    interface Model {
        void attachPresenter(Presenter presenter);

        void detachPresenter();

        void getKeywords(Context context, int keyword);

        void saveKeyword(Context context, String keyWord, int keyWordType);

        void clearKeywords(Context context, int keyWordType);

        void updateKeySort(Context context,String keyword,int keyType);
    }


    interface View {
        void showKeywords(List<SearchKeyItem> history);
    }
}
