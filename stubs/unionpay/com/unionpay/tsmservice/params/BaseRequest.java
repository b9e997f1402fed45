// Stand-in for com.unionpay.tsmservice (UnionPay TSM service SDK, never served): the base of the in-tree request
// parcels. It has no fields of its own here, so it writes and reads nothing.
package com.unionpay.tsmservice.params;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseRequest implements Parcelable {

    public BaseRequest() {
    }

    public BaseRequest(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
