/*
 * Parcelable request carrying one CardInfo2 on top of the BaseRequest fields, written and read in
 * the same order.
 */
package com.unionpay.tsmservice.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.CardInfo2;

public class TsmInfoHolder extends BaseRequest {
    public static final Parcelable.Creator<TsmInfoHolder> CREATOR = new TsmInfoHolderCreator();
    private CardInfo2 info;

    public TsmInfoHolder() {
    }

    public TsmInfoHolder(Parcel parcel) {
        super(parcel);
        // CardInfo2's class loader is passed so the class named in the parcel can be resolved when
        // unmarshalling; a null info written by writeToParcel reads back as null.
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
        parcel.writeParcelable(this.info, flags);
    }
}
