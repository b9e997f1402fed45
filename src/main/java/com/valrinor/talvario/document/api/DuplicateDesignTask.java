/*
 * Duplicates a design on the server and records the returned copy against the source. duplicate
 * keeps the source id, stores the actions and posts the request; setResult parses the reply, reads
 * the new id and calls dispatch with true or false.
 */
package com.valrinor.talvario.document.api;

import com.evrinex.valrinor.listeners.ResultCallback;
import com.valrinor.talvario.accounts.AccountManager2;
import com.valrinor.talvario.document.views.DocumentCardItem;
import com.valrinor.talvario.helpers.http.ApiRequest;
import com.valrinor.talvario.helpers.http.QueryParams;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Iterator;

import org.json.JSONObject;

@NBSInstrumented
public class DuplicateDesignTask extends com.valrinor.talvario.helpers.common.ResultHandler implements ResultCallback {

    /**
     * Holds the source id from the latest duplicate call until its reply arrives, so overlapping
     * calls share one value.
     */
    private String designId = "";

    public void duplicate(DocumentCardItem cardItem, Runnable onSuccess, Runnable onError) {
        setActions(onSuccess, onError);
        designId = cardItem.getItemId();
        QueryParams params = new QueryParams().withSecret().withVersion().withSession().withId(cardItem.getItemId());
        bindErrorListener(ApiRequest.create(this, "duplicate_design_url", params.toJsonString()));
    }

    @Override
    public void setResult(Object result, String tag) {
        if ("duplicate_design_url".equals(tag)) {
            String content = (String) result;
            try {
                JSONObject json = NBSJSONObjectInstrumentation.init(content);
                // Any top-level value whose text starts with "{" is parsed again and stored back
                // as a nested JSONObject; a value that fails to parse throws and ends in
                // dispatch(false).
                Iterator obj = json.keys();
                while (obj.hasNext()) {
                    String key = (String) obj.next();
                    String string = json.get(key).toString();
                    if (string.startsWith("{"))
                        json.put(key, NBSJSONObjectInstrumentation.init(string));
                }

                // A reply without "id" throws JSONException here, so nothing is recorded.
                String desginId = json.getString("id");

                // The argument order is the source id first, then the id of the new copy.
                AccountManager2.getInstance().addFavoriteItem(designId, desginId);
                dispatch(true);

            } catch (Exception e) {
                e.printStackTrace();
                dispatch(false);
            }
        }

    }
}
