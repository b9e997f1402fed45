/*
 * Keyword-history Model that forwards every operation to the SearchKeywordHelper instance obtained
 * for the given context. Only getKeywords reports back, pushing the list to the attached
 * Presenter. Saving, clearing and updating give no callback, so a caller that wants a fresh list
 * must call getKeywords again.
 */
package com.evrinex.talvario.consumer.material.search.model;

import android.content.Context;

import com.evrinex.talvario.consumer.material.search.contact.MaterialSearchContact;
import com.evrinex.talvario.consumer.material.search.model.entity.SearchKeyItem;
import com.evrinex.talvario.consumer.material.search.util.SearchKeywordHelper;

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
    public void getKeywords(Context cx) {
        List<SearchKeyItem> keys = SearchKeywordHelper.getInstance(cx)
                .getKeys();
        // The helper is still queried when no Presenter is attached, and the result is then
        // dropped.
        if (mPresenter != null)
            mPresenter.showKeywords(keys);
    }

    @Override
    public void saveKeyword(Context cx, String k) {
        SearchKeywordHelper.getInstance(cx).saveKey(k);
    }

    @Override
    public void clearKeywords(Context cx) {
        SearchKeywordHelper.getInstance(cx).clear();
    }

    @Override
    public void updateKeySort(Context cx, String k) {
        SearchKeywordHelper.getInstance(cx).updateKey(k);
    }
}
