// Stand-in for com.growingio.android.sdk.collection.MessageUploader (GrowingIO analytics SDK, not
// served): counts the stored events waiting to go out; no analytics server is reached from here, so
// they stay in the SDK's database.
package com.growingio.android.sdk.collection;

import android.content.Context;

import com.growingio.android.sdk.utils.LogUtil;

import java.util.Locale;

public class MessageUploader {

    private static final String TAG = "GIO.MessageUploader";

    /** The upload channels; the name in lower case is the path segment of the upload uri. */
    public enum UPLOAD_TYPE {
        OTHER, CUSTOM, PV, INSTANT_IMP;

        @Override
        public String toString() {
            return name().toLowerCase(Locale.US);
        }
    }

    private final Context mContext;
    private int mPendingInstant;
    private int mPendingCellular;

    public MessageUploader(Context context) {
        mContext = context;
    }

    /** Instant events may go on a mobile network; the others wait for the cellular flush. */
    public synchronized void newEventSaved(boolean instant, int size) {
        if (instant) {
            mPendingInstant += size;
        } else {
            mPendingCellular += size;
        }
    }

    public synchronized void flushCellularData() {
        LogUtil.d(TAG, "flush ", mPendingCellular, " held events");
        mPendingInstant += mPendingCellular;
        mPendingCellular = 0;
    }
}
