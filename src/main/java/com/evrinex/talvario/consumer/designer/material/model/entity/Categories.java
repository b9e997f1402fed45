package com.evrinex.talvario.consumer.designer.material.model.entity;

import java.io.Serializable;

/**
 * One sub-category of a filter category (v3.0/category), shown as a toggle button.
 */
public class Categories implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
