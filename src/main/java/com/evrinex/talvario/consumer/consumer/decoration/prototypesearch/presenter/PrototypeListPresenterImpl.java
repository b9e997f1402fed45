/*
 * Turns a page request from the result screen into a network call, and the reply into view
 * updates. loadPrototypes records the offset and tags, builds a Bundle and hands it to the
 * PrototypeRemoteModel created in attachView. onPrototypesLoaded then hides loading and shows
 * either the empty state or the page, with a flag that says whether more remain. loadedCount
 * carries the offset from the request to its reply.
 */
package com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.presenter;

import android.os.Bundle;

import com.evrinex.talvario.consumer.consumer.decoration.entity.Prototype;
import com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.contract.PrototypeListContract;
import com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.contract.PrototypeListContract.PrototypeListModel;
import com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.contract.PrototypeListContract.PrototypeListView;
import com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.model.PrototypeRemoteModel;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class PrototypeListPresenterImpl implements PrototypeListContract.PrototypeListPresenter {
    PrototypeListModel model;
    PrototypeListView view;
    String catalogId, categoryId;
    /**
     * Items loaded so far: set to the request's offset, then raised by the page size when the page
     * arrives.
     */
    int loadedCount;
    private String tags = "";

    public PrototypeListPresenterImpl(String catalogId, String categoryId) {
        this.catalogId = catalogId;
        this.categoryId = categoryId;
    }

    @Override
    public void attachView(PrototypeListView view) {
        this.view = view;
        model = new PrototypeRemoteModel();
        model.attachPresenter(this);
    }

    @Override
    public void loadPrototypes(String searchTerm, String tags, int number, int offset) {
        // Does nothing before attachView or after detachView.
        if (view == null || model == null)
            return;

        loadedCount = offset;
        // Kept in a field because buildArguments reads tags from here, not from a parameter.
        this.tags = tags;

        model.requestPrototypes(buildArguments(searchTerm, number, offset));
    }

    @Override
    public void detachView() {
        view = null;
        model.detachPresenter();
        model = null;
    }

    @Override
    public void onPrototypesLoaded(Prototype prototype) {
        if (view == null)
            return;
        view.hideLoading();
        List<Prototype.DataBean> prototypes = prototype.data;
        if (prototypes == null || prototypes.size() == 0) {
            view.showNoResults();
            return;
        }

        // Only the first page shows a count, and the count is the total reported by the server.
        if (loadedCount == 0) {
            view.showResultCount(prototype.count);
        }

        loadedCount += prototypes.size();
        // Example: the first page has count 45 and 20 items, so loadedCount goes from 0 to 20 and
        // 45 > 20 reports more; at offset 40 with 5 items it reaches 45 and more is false.
        view.showPrototypes(prototypes, prototype.count > loadedCount);
    }

    @Override
    public void onLoadFailed() {
        if (view != null)
            view.showLoadError();
    }

    public Bundle buildArguments(String searchTerm, int number, int offset) {
        Bundle arguments = new Bundle();
        arguments.putInt("limit", number);
        arguments.putInt("offset", offset);
        arguments.putString("searchTerm", searchTerm);
        try {
            // Tags are URL-encoded as UTF-8 and left out when empty, while searchTerm is stored as
            // it is.
            if (!StringUtils.isEmpty(tags)) {
                arguments.putString("tags", URLEncoder.encode(tags, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return arguments;
    }

}
