// Stand-in for com.growingio.android.sdk.collection.GConfig (GrowingIO analytics SDK, not served): the
// SDK's settings: whether it collects, whether it sends impressions, the instant-upload rules and
// the event serial numbers.
package com.growingio.android.sdk.collection;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GConfig {

    public static boolean DEBUG = false;
    /** Set once the configuration exists; events are not stored before that. */
    public static boolean sCanHook = false;
    /** Opted out: no settings are fetched. */
    private static boolean sOptOut = false;

    private static GConfig sInstance;

    private boolean mEnabled = true;
    private boolean mSendImp = true;
    private boolean mCellularImpDisabled = false;
    private boolean mThrottled = false;
    /** Rules by page name; the null key holds the rules for every page. */
    private final HashMap<String, ArrayList<String>> mInstantFilters = new HashMap<>();
    private int mGlobalEsid = 0;
    private final Map<String, Integer> mTypeEsid = new HashMap<>();

    private GConfig() {
        sCanHook = true;
    }

    public static synchronized GConfig getInstance() {
        if (sInstance == null) {
            sInstance = new GConfig();
        }
        return sInstance;
    }

    public static boolean ISOP() {
        return sOptOut;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public boolean shouldSendImp() {
        return mSendImp;
    }

    public boolean isCellularImpDisabled() {
        return mCellularImpDisabled;
    }

    public boolean isThrottled() {
        return mThrottled;
    }

    /** True when there are instant rules to split impressions by. */
    public boolean prepareInstantFilters() {
        return !mInstantFilters.isEmpty();
    }

    public HashMap<String, ArrayList<String>> getInstantFilters() {
        return mInstantFilters;
    }

    /**
     * Returns the next global and per-type serial numbers and reserves size of each.
     */
    public synchronized Pair<Integer, Integer> getAndAddEsid(String type, int size) {
        int global = mGlobalEsid;
        Integer ofType = mTypeEsid.get(type);
        int typeEsid = ofType == null ? 0 : ofType;
        mGlobalEsid = global + size;
        mTypeEsid.put(type, typeEsid + size);
        return new Pair<>(global, typeEsid);
    }
}
