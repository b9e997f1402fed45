/*
 * Presenter for the search-history screen. It forwards keyword save, clear, reorder and load
 * requests, each with a Context, to a MaterialSearchModel that it creates itself. It receives the
 * loaded keyword list back through showKeywords and passes it to the attached view.
 */
package com.evrinex.talvario.consumer.material.search.present;

import android.content.Context;

import com.evrinex.talvario.consumer.material.search.contact.MaterialSearchContact;
import com.evrinex.talvario.consumer.material.search.model.MaterialSearchModel;
import com.evrinex.talvario.consumer.material.search.model.entity.SearchKeyItem;

import java.util.List;

public class MaterialSearchPresenter implements MaterialSearchContact.Presenter {
    MaterialSearchContact.View mView;
    MaterialSearchContact.Model mModel;

    /**
     * The model is created and wired to this presenter here, so keyword calls reach it even before
     * a view is attached; any keywords loaded then arrive at showKeywords and are dropped.
     */
    public MaterialSearchPresenter() {
        mModel = new MaterialSearchModel();
        mModel.attachPresenter(this);
    }

    @Override
    public void attachView(MaterialSearchContact.View fragment) {
        mView = fragment;
    }

    @Override
    public void detachView() {
        mView = null;
        if (mModel != null) {
            mModel.detachPresenter();
            mModel = null;
        }
    }

    @Override
    public void saveKeyword(Context context, String keyword) {
        mModel.saveKeyword(context, keyword);
    }

    @Override
    public void clearKeywords(Context context) {
        mModel.clearKeywords(context);
    }

    @Override
    public void updateKeySort(Context context, String key) {
        mModel.updateKeySort(context, key);
    }

    @Override
    public void loadKeywords(Context context) {
        if (mModel != null) {
            mModel.getKeywords(context);
        }
    }

    @Override
    public void showKeywords(List<SearchKeyItem> items) {
        if (mView != null) {
            mView.showKeywords(items);
        }
    }
}
