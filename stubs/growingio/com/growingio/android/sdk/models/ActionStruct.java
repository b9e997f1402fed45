// Stand-in for com.growingio.android.sdk.models.ActionStruct (GrowingIO analytics SDK, not served): one
// element of an action event: the view's xpath, its index, its text and when it was seen.
package com.growingio.android.sdk.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionStruct {

    public String xpath;
    public int index;
    public String content;
    public long time;

    public ActionStruct(String xpath, int index, String content, long time) {
        this.xpath = xpath;
        this.index = index;
        this.content = content;
        this.time = time;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("x", xpath);
            json.put("idx", index);
            json.put("v", content);
            json.put("tm", time);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}
