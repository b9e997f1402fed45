/*
 * Parcelable request that adds one optional label string to the fields BaseRequest already
 * carries.
 */
package com.unionpay.tsmservice.params;

import android.os.Parcel;
import android.os.Parcelable;

public class LabelParcel extends BaseRequest {
    public static final Parcelable.Creator<LabelParcel> CREATOR = new LabelParcelCreator();
    private String label;

    public LabelParcel() {
    }

    public LabelParcel(Parcel parcel) {
        // The base fields must be read first because writeToParcel writes them first; swapping the
        // order would misread the label.
        super(parcel);
        this.label = parcel.readString();
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override // com.unionpay.tsmservice.params.BaseRequest, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.label);
    }
}
