/*
 * Fetches one page of prototype data over the network and turns the reply into presenter
 * callbacks. requestPrototypes hands the request Bundle to the shared network manager's
 * getSampleRoomList. A successful reply's message is parsed from JSON into a Prototype and passed
 * to onPrototypesLoaded, while a failure or network error ends in onLoadFailed. The presenter
 * field is the only state, and detachPresenter clears it.
 */
package com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.model;

import android.os.Bundle;

import com.evrinex.talvario.consumer.common.api.ConsumerNetworkManager;
import com.evrinex.talvario.consumer.consumer.decoration.entity.Prototype;
import com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.contract.PrototypeListContract.PrototypeListModel;
import com.evrinex.talvario.consumer.consumer.decoration.prototypesearch.contract.PrototypeListContract.PrototypeListPresenter;
import com.evrinex.talvario.shared.components.common.utility.GsonUtil;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.framework.network.IRequestCallback;
import com.evrinex.talvario.shared.framework.network.entity.NetworkOKResult;

public class PrototypeRemoteModel implements PrototypeListModel {

    /**
     * Read in every callback; null means no one is listening.
     */
    PrototypeListPresenter presenter;

    @Override
    public void attachPresenter(PrototypeListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void detachPresenter() {
        presenter = null;
    }

    @Override
    public void requestPrototypes(Bundle arguments) {
        ConsumerNetworkManager.getDefaultInstance().getSampleRoomList(arguments, new IRequestCallback() {

            @Override
            public void onSuccessful(NetworkOKResult result) {
                // The callback can arrive after detachPresenter, and then the result is dropped. A
                // missing or empty body is reported through onLoadFailed.
                if (presenter != null && result != null && !StringUtils.isEmpty(result.getMessage())) {
                    // The message text is the JSON body, which GsonUtil turns into a Prototype
                    // carrying the data list and count the presenter reads.
                    Prototype prototype = GsonUtil.jsonToBean(result.getMessage(), Prototype.class);
                    presenter.onPrototypesLoaded(prototype);
                } else if (presenter != null) {
                    presenter.onLoadFailed();
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                if (presenter != null)
                    presenter.onLoadFailed();
            }

            @Override
            public void onNetworkError(String message, int errorCode) {
                // Network errors take the same path as failures, so the presenter sees
                // onLoadFailed for both.
                onFailure(message, errorCode);
            }
        });
    }

}
