/*
 * Full address record: adds ids, timestamps, contact email, zipcode and coordinates to the base
 * fields, plus an error id and code that Gson maps from snake_case keys.
 */
package com.evrinex.talvario.consumer.material.address.entity;

import com.google.gson.annotations.SerializedName;

public class AddressEntity extends AddressEntityBase {
    private static final long serialVersionUID = -1470015857054824529L;

    public String addressId;
    public String createTime;
    public String lastUpdate;

    @SerializedName("error_id")
    public String errorId;
    @SerializedName("error_code")
    public int errorCode;

    public String msg;

    public String email;
    public String zipcode;
    public float longitude;
    public float latitude;

}
