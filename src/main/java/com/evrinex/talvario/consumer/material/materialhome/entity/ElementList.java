/*
 * Serializable entry in a MaterialsEsports element list, holding an operation type and its
 * Extend_dic details behind plain getters and setters; unlike Banner, its fields are private.
 */
package com.evrinex.talvario.consumer.material.materialhome.entity;

import java.io.Serializable;

public class ElementList implements Serializable {

    private String operation_type;
    private Extend_dic extend_dic;

    public void setOperation_type(String operation_type) {
        this.operation_type = operation_type;
    }

    public String getOperation_type() {
        return operation_type;
    }

    public void setExtend_dic(Extend_dic extend_dic) {
        this.extend_dic = extend_dic;
    }

    public Extend_dic getExtend_dic() {
        return extend_dic;
    }
}
