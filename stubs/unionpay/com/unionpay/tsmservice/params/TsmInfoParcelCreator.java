// Stand-in for com.unionpay.tsmservice (UnionPay TSM service SDK, never served): rebuilds a TsmInfoParcel from a parcel.
package com.unionpay.tsmservice.params;

import android.os.Parcel;
import android.os.Parcelable;

public class TsmInfoParcelCreator implements Parcelable.Creator<TsmInfoParcel> {

    @Override
    public TsmInfoParcel createFromParcel(Parcel parcel) {
        return new TsmInfoParcel(parcel);
    }

    @Override
    public TsmInfoParcel[] newArray(int size) {
        return new TsmInfoParcel[size];
    }
}
