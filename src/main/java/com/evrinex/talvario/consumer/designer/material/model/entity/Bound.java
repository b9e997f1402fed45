/*
 * Three double lengths along x, y and z. It is Serializable so that Material and Variation can
 * carry it.
 */
package com.evrinex.talvario.consumer.designer.material.model.entity;

import java.io.Serializable;

/**
 * 商品尺寸
 */
public class Bound implements Serializable{
    public double xLen;
    public double yLen;
    public double zLen;
}
