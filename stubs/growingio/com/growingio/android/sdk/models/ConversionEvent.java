// Stand-in for com.growingio.android.sdk.models.ConversionEvent (GrowingIO analytics SDK, not served): an event
// carrying conversion variables.
package com.growingio.android.sdk.models;

import org.json.JSONObject;

public class ConversionEvent extends VPAEvent {

    private final JSONObject mVariable;

    public ConversionEvent(JSONObject variable, long time) {
        super(null, time);
        mVariable = variable;
    }

    @Override
    public String getType() {
        return "evar";
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        put(json, "var", mVariable);
        return json;
    }
}
