/*
 * Sits between the keyword history view and MaterialSearchModel: view requests go to the model,
 * and keywords the model loads come back through showKeywords to the attached view. The
 * constructor creates and attaches its own model, so keywords can be requested before attachView.
 * detachView clears the view and releases the model, so calls must come between construction and
 * detachView.
 */
package com.talvario.malllib.search.present;

import android.content.Context;

import com.talvario.malllib.search.contact.MaterialSearchContact;
import com.talvario.malllib.search.model.MaterialSearchModel;
import com.talvario.malllib.search.model.entity.SearchKeyItem;

import java.util.List;

public class MaterialSearchPresenter implements MaterialSearchContact.Presenter {
    MaterialSearchContact.View mView;

    MaterialSearchContact.Model mModel;


    public MaterialSearchPresenter() {
        mModel = new MaterialSearchModel();
        mModel.attachPresenter(this);
    }

    @Override
    public void attachView(MaterialSearchContact.View view) {
        mView = view;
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
    public void saveKeyword(Context context, String key, int searchType) {
        mModel.saveKeyword(context,key,searchType);
    }

    @Override
    public void clearKeywords(Context context, int searchType) {
        mModel.clearKeywords(context,searchType);
    }

    @Override
    public void updateKeySort(Context context, String key, int searchType) {
        mModel.updateKeySort(context, key,searchType);
    }

    @Override
    public void loadKeywords(Context context, int searchType) {
        if (mModel != null) {
            mModel.getKeywords(context, searchType);
        }
    }

    @Override
    public void showKeywords(List<SearchKeyItem> keywords) {
        // Keywords that arrive after detachView are dropped here.
        if(mView != null) {
            mView.showKeywords(keywords);
        }
    }
}
