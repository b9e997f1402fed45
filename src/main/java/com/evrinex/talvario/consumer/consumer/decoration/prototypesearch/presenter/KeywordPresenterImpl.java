/*
 * Connects the search screen to the keyword store on the device. The constructor creates a
 * LocalKeywordModel and attaches itself to it, so the model exists before any view does. Loads go
 * from view to presenter to model and come back through showKeywords to the view. detachView drops
 * the view and releases the model, and nothing in this class creates it again.
 */
package com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.presenter;

import android.content.Context;

import com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.contract.PrototypeSearchContract;
import com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.contract.PrototypeSearchContract.KeywordView;
import com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.model.LocalKeywordModel;
import com.talvario.malllib.search.model.entity.SearchKeyItem;

import java.util.List;

public class KeywordPresenterImpl implements PrototypeSearchContract.KeywordPresenter {
    PrototypeSearchContract.KeywordModel model;
    KeywordView view;

    public KeywordPresenterImpl() {
        model = new LocalKeywordModel();
        // Registering this presenter is what lets the model call showKeywords.
        model.attachPresenter(this);
    }

    @Override
    public void attachView(KeywordView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        if (model != null) {
            model.detachPresenter();
            model = null;
        }
    }

    @Override
    public void saveKeyword(final Context context, String keyword) {
        model.saveKeyword(context, keyword);
    }

    @Override
    public void clearKeywords(Context context) {
        model.clearKeywords(context);
    }

    @Override
    public void updateKeyword(final Context context, String keyword) {
        model.updateKeyword(context, keyword);
    }

    @Override
    public void loadKeywords(Context context) {
        // Guarded because detachView sets model to null.
        if (model != null) {
            model.loadKeywords(context);
        }
    }

    @Override
    public void showKeywords(List<SearchKeyItem> keys) {
        // Keys that arrive after detachView are dropped.
        if (view != null)
            view.showKeywords(keys);
    }

}
