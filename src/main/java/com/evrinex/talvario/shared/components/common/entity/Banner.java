/*
 * Holds one banner entry as a serializable bean with public fields, where extend_dic nests an
 * Extend_dic carrying per-item details; only the operation type and the nested Extend_dic have
 * accessors, so every other field is read and written directly.
 */
package com.evrinex.talvario.shared.components.common.entity;

import java.io.Serializable;

public class Banner implements Serializable {

    public String operation_type;
    public String operation_content;
    public Extend_dic extend_dic;
    public String commentCount;//评论
    public String likeCount;//点赞
    public String title;//表头
    public String subTitle;//表头2行
    public String booth_content;//booth名字
    public int order;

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
