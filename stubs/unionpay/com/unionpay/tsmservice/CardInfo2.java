// Stand-in for com.unionpay.tsmservice (UnionPay TSM service SDK, never served): the card record the in-tree
// TSM parcels carry. Its fields are not read anywhere here, so it parcels as an empty record.
package com.unionpay.tsmservice;

import android.os.Parcel;
import android.os.Parcelable;

public class CardInfo2 implements Parcelable {

    public static final Parcelable.Creator<CardInfo2> CREATOR = new Parcelable.Creator<CardInfo2>() {
        @Override
        public CardInfo2 createFromParcel(Parcel parcel) {
            return new CardInfo2();
        }

        @Override
        public CardInfo2[] newArray(int size) {
            return new CardInfo2[size];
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
