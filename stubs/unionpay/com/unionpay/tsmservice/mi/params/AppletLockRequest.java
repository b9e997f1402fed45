// Stand-in for com.unionpay.tsmservice (UnionPay TSM service SDK, never served): a request parcel the in-tree TSM
// binder classes pass. Its fields are not read anywhere here, so it parcels as an empty request.
package com.unionpay.tsmservice.mi.params;

import android.os.Parcel;
import android.os.Parcelable;

public class AppletLockRequest implements Parcelable {

    public static final Parcelable.Creator<AppletLockRequest> CREATOR = new Parcelable.Creator<AppletLockRequest>() {
        @Override
        public AppletLockRequest createFromParcel(Parcel parcel) {
            return new AppletLockRequest();
        }

        @Override
        public AppletLockRequest[] newArray(int size) {
            return new AppletLockRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
