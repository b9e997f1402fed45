// Stand-in for com.growingio.android.sdk.collection.CustomEvent (GrowingIO analytics SDK, not served):
// an event the app or a web page names itself, with its variables.
package com.growingio.android.sdk.collection;

import com.growingio.android.sdk.models.VPAEvent;

import org.json.JSONObject;

public class CustomEvent extends VPAEvent {

    private final String mEventName;
    private final JSONObject mVariable;
    private final boolean mFromWebView;
    private long mPageTime;

    public CustomEvent(String pageName, String eventName, JSONObject variable, boolean fromWebView) {
        super(pageName, System.currentTimeMillis());
        mEventName = eventName;
        mVariable = variable;
        mFromWebView = fromWebView;
    }

    public boolean fromWebView() {
        return mFromWebView;
    }

    public void setPageTime(long pageTime) {
        mPageTime = pageTime;
    }

    @Override
    public String getType() {
        return "cstm";
    }

    @Override
    public String getFullType() {
        return getType() + "." + mEventName;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        put(json, "n", mEventName);
        put(json, "var", mVariable);
        put(json, "ptm", mPageTime);
        return json;
    }
}
