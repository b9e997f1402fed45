/*
 * Mediates between one view and one model, forwarding page requests down and results up, and skips
 * each forward while its target is unattached. attachModel also registers this presenter with the
 * model and returns this, which lets MyFundFragment create and wire a presenter in one expression.
 */
package com.talvario.malllib.fund.presenter;

import com.talvario.malllib.fund.contact.MyFundContact;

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
        // Detaching the model first clears its presenter reference, so late replies stop reaching
        // this presenter before the view is released.
        detachModel();
        mView = null;
    }

    @Override
    public void getData(int limit, int offset) {
        if (mModel != null) mModel.getData(limit, offset);
    }

    @Override
    public void showData(List itemList, boolean hasNextPage) {
        if (mView != null) mView.showData(itemList, hasNextPage);
    }

    @Override
    public void showEmpty() {
        if (mView != null) mView.showEmpty();
    }

    @Override
    public void showDataError() {
        if (mView != null) mView.showDataError();
    }

    @Override
    public void showNetworkError() {
        if (mView != null) mView.showNetworkError();
    }

    @Override
    public MyFundContact.Presenter attachModel(MyFundContact.Model model) {
        mModel = model;
        if (mModel != null) mModel.attachPresenter(this);
        return this;
    }

    public void detachModel() {
        if (mModel != null) mModel.detachPresenter();
        mModel = null;
    }
}
