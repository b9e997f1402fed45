/*
 * One region from the districts response; DistrictsDBHelper.save stores cityCode in column code
 * and levelType in column level.
 */
package com.evrinex.talvario.consumer.material.address.entity;

public class DistrictEntity {
    public String id;
    public String name;
    public String shortName;
    public String cityCode;
    public String parentId;
    public String pinyin;
    public String zipcode;
    public int levelType;
}
