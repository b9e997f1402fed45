// Stand-in for com.growingio.android.sdk.models.VisitEvent (GrowingIO analytics SDK, not served): the
// start of a visit (session), sent before its first page.
package com.growingio.android.sdk.models;

public class VisitEvent extends VPAEvent {

    private VisitEvent(String pageName, long time) {
        super(pageName, time);
    }

    public static VisitEvent makeVisitEvent(String page) {
        return new VisitEvent(page, System.currentTimeMillis());
    }

    @Override
    public String getType() {
        return "vst";
    }
}
