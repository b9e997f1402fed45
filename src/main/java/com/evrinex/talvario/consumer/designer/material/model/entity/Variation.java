/*
 * One product variant with its own id, sku, image and Bound, Serializable like the Material that
 * lists it.
 */
package com.evrinex.talvario.consumer.designer.material.model.entity;

import java.io.Serializable;

/**
 * 商品变体
 */
public class Variation implements Serializable {
    public String id;

    public String name;

    public String description;

    public String image;

    public String sku;

    public Bound boundingBox;
}
