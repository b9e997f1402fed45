/*
 * Parcelable request combining a CardInfo2 and a label string with the BaseRequest fields.
 */
package com.unionpay.tsmservice.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.CardInfo2;

public class TsmInfoLabel extends BaseRequest {
    public static final Parcelable.Creator<TsmInfoLabel> CREATOR = new TsmInfoLabelCreator();
    private CardInfo2 info;
    private String label;

    public TsmInfoLabel() {
    }

    /**
     * Field order is fixed as base fields, then info, then label, mirroring writeToParcel; a
     * change to one side must be made to the other.
     */
    public TsmInfoLabel(Parcel parcel) {
        super(parcel);
        // Passing CardInfo2's class loader lets readParcelable find the class named in the parcel.
        this.info = (CardInfo2) parcel.readParcelable(CardInfo2.class.getClassLoader());
        this.label = parcel.readString();
    }

    public CardInfo2 getInfo() {
        return this.info;
    }

    public void setInfo(CardInfo2 cardInfo2) {
        this.info = cardInfo2;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    @Override // com.unionpay.tsmservice.params.BaseRequest, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(this.info, flags);
        parcel.writeString(this.label);
    }
}
