/*
 * Plain holder for one district record: id, names, postal and city codes, a parent id and an
 * integer levelType.
 */
package com.evrinex.talvario.shared.components.common.entity;

/**
 * 地区
 */
public class DistrictEntity {

    public String id;
    public String name;
    public String pinyin;
    public String zipcode;
    public String shortName;
    public String parentId;
    public String cityCode;
    public int levelType;
}
