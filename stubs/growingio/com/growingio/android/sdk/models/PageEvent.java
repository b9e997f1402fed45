// Stand-in for com.growingio.android.sdk.models.PageEvent (GrowingIO analytics SDK, not served): a page
// view, named after the activity, fragment or view shown, with the page it was reached from.
package com.growingio.android.sdk.models;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;

import com.growingio.android.sdk.collection.AppState;

import org.json.JSONObject;

public class PageEvent extends VPAEvent {

    private final String mLastPage;
    private final long mPtm;

    public PageEvent(String pageName, String lastPage, long ptm) {
        super(pageName, ptm);
        mLastPage = lastPage;
        mPtm = ptm;
    }

    public PageEvent(Activity activity, String lastPage, long ptm) {
        this(AppState.getInstance().getPageName(activity), lastPage, ptm);
    }

    public PageEvent(Fragment fragment, String lastPage, long ptm) {
        this(fragment.getClass().getSimpleName(), lastPage, ptm);
    }

    public PageEvent(android.support.v4.app.Fragment fragment, String lastPage, long ptm) {
        this(fragment.getClass().getSimpleName(), lastPage, ptm);
    }

    public PageEvent(View pageView, String lastPage, long ptm) {
        this(pageView.getClass().getSimpleName(), lastPage, ptm);
    }

    public String getLastPage() {
        return mLastPage;
    }

    public long getPtm() {
        return mPtm;
    }

    @Override
    public String getType() {
        return "page";
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        put(json, "rp", mLastPage);
        return json;
    }
}
