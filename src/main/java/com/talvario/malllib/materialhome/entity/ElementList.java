/*
 * Serializable holder for one grid element: an operation type string and the Extend_dic that
 * supplies the name, prices, image, logo and tags a grid cell shows.
 */
package com.talvario.malllib.materialhome.entity;

import com.evrinex.talvario.shared.components.common.entity.Extend_dic;

import java.io.Serializable;

public class ElementList implements Serializable {

    private String operation_type;
    private Extend_dic extend_dic;

    public void setOperation_type(String operation_type) {
        this.operation_type = operation_type;
    }

    public void setExtend_dic(Extend_dic extend_dic) {
        this.extend_dic = extend_dic;
    }

    public String getOperation_type() {
        return operation_type;
    }

    public Extend_dic getExtend_dic() {
        return extend_dic;
    }
}
