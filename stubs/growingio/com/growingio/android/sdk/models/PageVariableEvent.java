// Stand-in for com.growingio.android.sdk.models.PageVariableEvent (GrowingIO analytics SDK, not served):
// the variables of a page, tied to that page's view event.
package com.growingio.android.sdk.models;

import org.json.JSONObject;

public class PageVariableEvent extends VPAEvent {

    private final PageEvent mPageEvent;
    private final JSONObject mVariable;

    public PageVariableEvent(PageEvent pageEvent, JSONObject variable) {
        super(pageEvent.mPageName, System.currentTimeMillis());
        mPageEvent = pageEvent;
        mVariable = variable;
    }

    @Override
    public String getType() {
        return "pvar";
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        put(json, "ptm", mPageEvent.getPtm());
        put(json, "var", mVariable);
        return json;
    }
}
