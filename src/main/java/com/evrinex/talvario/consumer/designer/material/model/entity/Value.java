/*
 * A private id, name and count; the class declares no methods.
 */
package com.evrinex.talvario.consumer.designer.material.model.entity;

/**
 *
 * 属性值
 */

public class Value {
    private String id;
    private String name;
    private int count;
}
