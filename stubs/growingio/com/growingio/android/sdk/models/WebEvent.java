// Stand-in for com.growingio.android.sdk.models.WebEvent (GrowingIO analytics SDK, not served): an event
// sent by a page's JavaScript from inside a WebView; its JSON is the page's own message.
package com.growingio.android.sdk.models;

import org.json.JSONException;
import org.json.JSONObject;

public class WebEvent extends VPAEvent {

    private final String mMessage;

    public WebEvent(String pageName, String message) {
        super(pageName, System.currentTimeMillis());
        mMessage = message;
    }

    @Override
    public String getType() {
        try {
            return new JSONObject(mMessage).optString("t");
        } catch (JSONException e) {
            return "";
        }
    }

    /** A fresh copy of the message each time, so callers may change what they get. */
    @Override
    public JSONObject toJson() {
        try {
            return new JSONObject(mMessage);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
