/*
 * Serializable wrapper around one list of PrototypeFilterTag under data. The setter keeps the
 * caller's list itself, so later changes to it show through getData.
 */
package com.evrinex.talvario.consumer.consumer.decoration.entity;

import java.io.Serializable;
import java.util.List;

public class PrototypeFilterTagBean implements Serializable{

    private List<PrototypeFilterTag> data;

    public void setData(List<PrototypeFilterTag> data) {
        this.data = data;
    }

    public List<PrototypeFilterTag> getData() {
        return data;
    }
}
