// Stand-in for com.growingio.android.sdk.models.ActionEvent (GrowingIO analytics SDK, not served): an
// impression on a page, holding one element per view.
package com.growingio.android.sdk.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ActionEvent extends VPAEvent {

    public static final String IMP_TYPE = "imp";

    public List<ActionStruct> elems = new ArrayList<>();
    private final String mType;
    private final long mPtm;
    private final boolean mInstant;

    public ActionEvent(String type, String pageName, long ptm, boolean instant) {
        super(pageName, System.currentTimeMillis());
        mType = type;
        mPtm = ptm;
        mInstant = instant;
    }

    public boolean isInstant() {
        return mInstant;
    }

    public ActionEvent copyWithoutElements() {
        ActionEvent copy = new ActionEvent(mType, mPageName, mPtm, mInstant);
        copy.mTime = mTime;
        return copy;
    }

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public int size() {
        return elems.size();
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        put(json, "ptm", mPtm);
        JSONArray array = new JSONArray();
        for (ActionStruct elem : elems) {
            array.put(elem.toJson());
        }
        put(json, "e", array);
        return json;
    }
}
