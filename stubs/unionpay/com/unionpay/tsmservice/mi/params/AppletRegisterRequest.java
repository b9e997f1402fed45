// Stand-in for com.unionpay.tsmservice (UnionPay TSM service SDK, never served): a request parcel the in-tree TSM
// binder classes pass. Its fields are not read anywhere here, so it parcels as an empty request.
package com.unionpay.tsmservice.mi.params;

import android.os.Parcel;
import android.os.Parcelable;

public class AppletRegisterRequest implements Parcelable {

    public static final Parcelable.Creator<AppletRegisterRequest> CREATOR = new Parcelable.Creator<AppletRegisterRequest>() {
        @Override
        public AppletRegisterRequest createFromParcel(Parcel parcel) {
            return new AppletRegisterRequest();
        }

        @Override
        public AppletRegisterRequest[] newArray(int size) {
            return new AppletRegisterRequest[size];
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
