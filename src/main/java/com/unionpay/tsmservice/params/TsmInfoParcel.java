/*
 * Parcelable request holding a single CardInfo2 alongside the BaseRequest fields.
 */
package com.unionpay.tsmservice.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.CardInfo2;

public class TsmInfoParcel extends BaseRequest {
    public static final Parcelable.Creator<TsmInfoParcel> CREATOR = new TsmInfoParcelCreator();
    private CardInfo2 info;

    public TsmInfoParcel() {
    }

    public TsmInfoParcel(Parcel parcel) {
        // Reading the superclass fields before info keeps the layout in step with writeToParcel,
        // which writes the base fields first.
        super(parcel);
        this.info = (CardInfo2) parcel.readParcelable(CardInfo2.class.getClassLoader());
    }

    public CardInfo2 getInfo() {
        return this.info;
    }

    public void setInfo(CardInfo2 cardInfo2) {
        this.info = cardInfo2;
    }

    @Override // com.unionpay.tsmservice.params.BaseRequest, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // writeParcelable records the class name before the object's data, which the constructor's
        // readParcelable relies on; the same flags are passed through.
        parcel.writeParcelable(this.info, flags);
    }
}
