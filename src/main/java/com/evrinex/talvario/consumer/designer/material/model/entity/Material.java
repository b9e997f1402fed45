/*
 * One list entry with dimensions, vendor data, an isFollow flag and its variations. Material,
 * Bound and Variation each implement Serializable.
 */
package com.evrinex.talvario.consumer.designer.material.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 素材
 */
public class Material implements Serializable{
    public String id;

    public String name;

    /**
     * 长宽高
     */
    public Bound boundingBox;

    /**
     * 描述
     */
    public String description;

    public String image;

    public String productType;

    public String vendor;

    public String vendorId;

    public String vendorUrl;

    /**
     * 是否是喜爱
     */
    public boolean isFollow;

    public List<Variation> variations;
}
