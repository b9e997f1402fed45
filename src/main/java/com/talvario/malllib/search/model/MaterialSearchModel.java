/*
 * Keeps a history of search keywords per search type by delegating to the SearchKeywordHelper
 * returned for a Context, and reports loaded keywords back to the attached presenter. Loading is
 * the only operation that answers through the presenter; saving, clearing and reordering return
 * nothing.
 */
package com.talvario.malllib.search.model;

import android.content.Context;

import com.talvario.malllib.search.contact.MaterialSearchContact;
import com.talvario.malllib.search.model.entity.SearchKeyItem;
import com.talvario.malllib.search.util.SearchKeywordHelper;

import java.util.List;

public class MaterialSearchModel implements MaterialSearchContact.Model {
    MaterialSearchContact.Presenter mPresenter;


    @Override
    public void attachPresenter(MaterialSearchContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void detachPresenter() {
        mPresenter = null;
    }

    @Override
    public void getKeywords(Context context, int searchType) {
        List<SearchKeyItem> keywords = SearchKeywordHelper.getInstance(context).getKeys(searchType);
        // The presenter may already be detached; the keywords are still read but are then dropped.
        if(mPresenter != null) {
            mPresenter.showKeywords(keywords);
        }
    }

    @Override
    public void saveKeyword(Context context, String keyword, int searchType) {
        SearchKeywordHelper.getInstance(context).saveKey(keyword, searchType);
    }

    @Override
    public void clearKeywords(Context context, int searchType) {
        SearchKeywordHelper.getInstance(context).clear(searchType);
    }

    @Override
    public void updateKeySort(Context context, String key, int searchType) {
        SearchKeywordHelper.getInstance(context).updateKey(key, searchType);
    }
}
