// Stand-in for com.growingio.android.sdk.models.VPAEvent (GrowingIO analytics SDK, not served): the base
// of every analytics event; an event knows its type, page, time and JSON form.
package com.growingio.android.sdk.models;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class VPAEvent {

    public String mPageName;
    protected long mTime;

    protected VPAEvent(String pageName, long time) {
        mPageName = pageName;
        mTime = time;
    }

    public abstract String getType();

    /** The type with its detail, used as the key of the diagnostics counters. */
    public String getFullType() {
        return getType();
    }

    /** How many records the event holds (one for most types). */
    public int size() {
        return 1;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        put(json, "t", getType());
        put(json, "p", mPageName);
        put(json, "tm", mTime);
        return json;
    }

    protected static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }
}
