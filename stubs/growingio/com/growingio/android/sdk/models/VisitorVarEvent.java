// Stand-in for com.growingio.android.sdk.models.VisitorVarEvent (GrowingIO analytics SDK, not served): an event
// carrying the visitor's variables.
package com.growingio.android.sdk.models;

import org.json.JSONObject;

public class VisitorVarEvent extends VPAEvent {

    private final JSONObject mVariable;

    public VisitorVarEvent(JSONObject variable, long time) {
        super(null, time);
        mVariable = variable;
    }

    @Override
    public String getType() {
        return "vstr";
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        put(json, "var", mVariable);
        return json;
    }
}
