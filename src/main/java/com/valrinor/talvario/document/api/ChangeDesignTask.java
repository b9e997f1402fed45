/*
 * Sends two kinds of update for an existing design: a status change and a title/description
 * change. Each call stores the success and failure actions through setActions, builds a JSON
 * request body and starts the request with this object as its callback. Any response, whatever its
 * tag, is reported as success.
 */
package com.valrinor.talvario.document.api;

import com.evrinex.valrinor.listeners.ResultCallback;
import com.valrinor.talvario.document.views.DocumentCardItem;
import com.valrinor.talvario.helpers.http.ApiRequest;
import com.valrinor.talvario.helpers.http.QueryParams;

public class ChangeDesignTask extends com.valrinor.talvario.helpers.common.ResultHandler implements ResultCallback {

    /**
     * The request carries the secret, version, session, item id and the integer status.
     */
    public void changeStatus(String itemId, int status, Runnable onSuccess, Runnable onFailure) {
        setActions(onSuccess, onFailure);
        QueryParams params = new QueryParams().withSecret().withVersion().withSession().withId(itemId).put("status", status);
        bindErrorListener(ApiRequest.create(this, "change_design_status_url", params.toJsonString()));
    }

    /**
     * Unlike changeStatus, this request has no withSecret; it sends the item's id, title and
     * description.
     */
    public void changeMetadata(DocumentCardItem item, Runnable onSuccess, Runnable onFailure) {
        setActions(onSuccess, onFailure);

        QueryParams params = new QueryParams().withVersion().withSession().withId(item.getItemId()).put("title", item.getTitle())
                .put("description", item.getDescription());

        bindErrorListener(ApiRequest.create(this, "change_design_metadata_url", params.toJsonString()));
    }

    @Override
    public void setResult(Object result, String tag) {
        // The result body is never read, and every tag, known or not, falls through to
        // dispatch(true).
        switch (tag) {
            case "change_design_status_url":
            case "change_design_metadata_url":
            default:
                dispatch(true);
                break;
        }

    }
}
