// Stand-in for com.unionpay.tsmservice (UnionPay TSM service SDK, never served): rebuilds a TsmInfoHolder from a parcel.
package com.unionpay.tsmservice.params;

import android.os.Parcel;
import android.os.Parcelable;

public class TsmInfoHolderCreator implements Parcelable.Creator<TsmInfoHolder> {

    @Override
    public TsmInfoHolder createFromParcel(Parcel parcel) {
        return new TsmInfoHolder(parcel);
    }

    @Override
    public TsmInfoHolder[] newArray(int size) {
        return new TsmInfoHolder[size];
    }
}
