// Stand-in for com.unionpay.tsmservice (UnionPay TSM service SDK, never served): rebuilds a LabelParcel from a parcel.
package com.unionpay.tsmservice.params;

import android.os.Parcel;
import android.os.Parcelable;

public class LabelParcelCreator implements Parcelable.Creator<LabelParcel> {

    @Override
    public LabelParcel createFromParcel(Parcel parcel) {
        return new LabelParcel(parcel);
    }

    @Override
    public LabelParcel[] newArray(int size) {
        return new LabelParcel[size];
    }
}
