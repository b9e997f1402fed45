package com.talvario.malllib.address.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Address as returned by the server. On a failed lookup addressId is empty and msg holds the error
 * text.
 */
public class AddressEntity extends AddressEntityBase {
    private static final long serialVersionUID = -1470015857054824529L;
    public String addressId;

    public String zipcode;

    public float latitude;      //Indicate degrees of latitudes.

    public float longitude;     //Indicate degrees of longitudes.

    public String createTime;   //Timestamp of the created time.

    public String lastUpdate;   //Timestamp of the last updated time.

    public String email;

    @SerializedName("error_id")
    public String errorId;

    @SerializedName("error_code")
    public int errorCode;

    public String msg;

}
