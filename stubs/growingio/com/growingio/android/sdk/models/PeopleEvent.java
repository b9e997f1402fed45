// Stand-in for com.growingio.android.sdk.models.PeopleEvent (GrowingIO analytics SDK, not served): an event
// carrying the signed-in user's attributes.
package com.growingio.android.sdk.models;

import org.json.JSONObject;

public class PeopleEvent extends VPAEvent {

    private final JSONObject mVariable;

    public PeopleEvent(JSONObject variable, long time) {
        super(null, time);
        mVariable = variable;
    }

    @Override
    public String getType() {
        return "ppl";
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        put(json, "var", mVariable);
        return json;
    }
}
