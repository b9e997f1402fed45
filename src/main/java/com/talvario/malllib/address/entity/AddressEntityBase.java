package com.talvario.malllib.address.entity;

import java.io.Serializable;

/**
 * Shared address fields. Changing serialVersionUID stops objects serialized under the old value
 * from being read back.
 */
public class AddressEntityBase implements Serializable {

    private static final long serialVersionUID = 9020507653193424732L;

    public String memberId; //Member id

    public String province; //Province name

    public String city;     //City name

    public String district; //District or county name

    public String addressInfo;  //Detailed address

    public boolean isPrimary;   //Indicate whether it is the primary address.

    public String provinceCode; //Province code

    public String cityCode;     //City or county code

    public String districtCode; //District or county code

    public String name; //Recipient name

    public String phone;    //Phone number
}
