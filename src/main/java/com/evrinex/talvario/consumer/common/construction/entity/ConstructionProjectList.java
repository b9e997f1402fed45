package com.evrinex.talvario.consumer.common.construction.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of construction projects: the rows and count, the total number of projects.
 */
public class ConstructionProjectList implements Serializable {

    private int count;
    private List<Data> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }
}
