/*
 * Serializable base of address fields: contact name and phone, street text, province, city and
 * district names with codes, owning member id and a primary flag.
 */
package com.evrinex.talvario.consumer.material.address.entity;

import java.io.Serializable;

public class AddressEntityBase implements Serializable {
    private static final long serialVersionUID = 9020507653193424732L;

    public String name;
    public String phone;
    public String addressInfo;
    public String province;
    public String city;
    public String district;
    public String districtCode;
    public String cityCode;
    public String provinceCode;
    public String memberId;
    public boolean isPrimary;
}
