/*
 * Relays between one list view and one data model: the view asks for a page through getData, the
 * model does the loading, and it reports back through the show methods, which are passed on to the
 * view. attachModel also registers this presenter with the model, so the two must be paired before
 * any request. Every forward checks for null, so a request with no model and a result after the
 * view is detached are both dropped silently.
 */
package com.evrinex.talvario.consumer.material.fund.presenter;

import com.evrinex.talvario.consumer.material.fund.contact.MyFundContact;

import java.util.List;

public class MyFundPresenter implements MyFundContact.Presenter {
    MyFundContact.View mView;
    MyFundContact.Model mModel;

    @Override
    public void attachView(MyFundContact.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // The model is released before the view, so a late model callback finds no presenter
        // rather than a dead view.
        detachModel();
        mView = null;
    }

    @Override
    public void getData(int limit, int offset) {
        if (mModel != null) {
            mModel.getData(limit, offset);
        }
    }

    @Override
    public void showData(List data, boolean haveMore) {
        if (mView != null) {
            mView.showData(data, haveMore);
        }
    }

    @Override
    public void showEmpty() {
        if (mView != null) {
            mView.showEmpty();
        }
    }

    @Override
    public void showDataError() {
        if (mView != null) {
            mView.showDataError();
        }
    }

    @Override
    public void showNetworkError() {
        if (mView != null) {
            mView.showNetworkError();
        }
    }

    /**
     * Returns this so construction can chain, as in new MyFundPresenter().attachModel(model);
     * passing null just clears the model.
     */
    @Override
    public MyFundContact.Presenter attachModel(MyFundContact.Model model) {
        mModel = model;
        if (mModel != null) {
            mModel.attachPresenter(this);
        }
        return this;
    }

    public void detachModel() {
        if (mModel != null) {
            mModel.detachPresenter();
        }
        mModel = null;
    }
}
