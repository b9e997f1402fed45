/*
 * Keeps the keyword history on the device by handing each operation to the SearchKeywordHelper
 * instance for the given context. Only loadKeywords reports back, synchronously, through the
 * attached presenter; saving, updating and clearing return nothing.
 */
package com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.model;

import android.content.Context;

import com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.contract.PrototypeSearchContract;
import com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.contract.PrototypeSearchContract.KeywordPresenter;
import com.talvario.malllib.search.model.entity.SearchKeyItem;
import com.talvario.malllib.search.util.SearchKeywordHelper;

import java.util.List;

public class LocalKeywordModel implements PrototypeSearchContract.KeywordModel {
    KeywordPresenter presenter;

    @Override
    public void attachPresenter(KeywordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void detachPresenter() {
        presenter = null;
    }

    @Override
    public void loadKeywords(Context context) {
        // Every helper call here passes the same argument 3, so a change to it must be made in all
        // four calls to keep them in step.
        List<SearchKeyItem> keys = SearchKeywordHelper.getInstance(context).getKeys(3);
        // After detachPresenter the keys are still read but delivered nowhere.
        if (presenter != null)
            presenter.showKeywords(keys);
    }

    @Override
    public void saveKeyword(Context context, String keyword) {
        SearchKeywordHelper.getInstance(context).saveKey(keyword, 3);
    }

    @Override
    public void clearKeywords(Context context) {
        SearchKeywordHelper.getInstance(context).clear(3);
    }

    @Override
    public void updateKeyword(Context context, String keyword) {
        SearchKeywordHelper.getInstance(context).updateKey(keyword, 3);
    }
}
