/*
 * Holds the category list parsed in MaterialFilterModel. getItems returns the stored list, which
 * selectFilterItems reads by index.
 */
package com.evrinex.talvario.consumer.designer.material.model.entity;

import java.util.List;

public class MaterialFilterDetailBean {
    private List<MaterialFilterDetailItemBean> items;

    public List<MaterialFilterDetailItemBean> getItems() {
        return items;
    }

    public void setItems(List<MaterialFilterDetailItemBean> items) {
        this.items = items;
    }
}
