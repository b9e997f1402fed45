/*
 * Serializable holder for a banner's operation type and its Extend_dic details; booth_content and
 * operation_content have no accessors and are reachable only as public fields.
 */
package com.evrinex.talvario.consumer.material.materialhome.entity;

import java.io.Serializable;

public class Banner implements Serializable {

    public String operation_type;
    public Extend_dic extend_dic;
    public String booth_content;
    public String operation_content;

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
