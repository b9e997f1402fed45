package com.evrinex.talvario.consumer.designer.material.model.entity;

import java.util.List;

/**
 * One category of the category tree (v3.0/category "items"): its id, name and sub-categories.
 */
public class MaterialFilterDetailItemBean {
    private String id;
    private String name;
    private List<Categories> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Categories> getChildren() {
        return children;
    }
}
