// Stand-in for com.unionpay.tsmservice (UnionPay TSM service SDK, never served): rebuilds a TsmInfoLabel from a parcel.
package com.unionpay.tsmservice.params;

import android.os.Parcel;
import android.os.Parcelable;

public class TsmInfoLabelCreator implements Parcelable.Creator<TsmInfoLabel> {

    @Override
    public TsmInfoLabel createFromParcel(Parcel parcel) {
        return new TsmInfoLabel(parcel);
    }

    @Override
    public TsmInfoLabel[] newArray(int size) {
        return new TsmInfoLabel[size];
    }
}
