/*
 * Serializable bean for one banner entry with five string fields: operation type and content,
 * booth content, extend_dic and title. Each setter stores its argument unchanged and each getter
 * returns it, so extend_dic stays raw text that a reader must parse itself.
 */
package com.evrinex.talvario.consumer.newhome.entity;

import java.io.Serializable;

/**
 * Used as the element type of ForConsumer's banner list.
 */
public class HomeBanner implements Serializable {
    private String operation_type;
    private String operation_content;
    private String booth_content;
    private String extend_dic;
    private String title;

    public void setOperation_type(String operation_type) {
        this.operation_type = operation_type;
    }

    public String getOperation_type() {
        return operation_type;
    }

    public void setOperation_content(String operation_content) {
        this.operation_content = operation_content;
    }

    public String getOperation_content() {
        return operation_content;
    }

    public void setBooth_content(String booth_content) {
        this.booth_content = booth_content;
    }

    public String getBooth_content() {
        return booth_content;
    }

    public void setExtend_dic(String extend_dic) {
        this.extend_dic = extend_dic;
    }

    public String getExtend_dic() {
        return extend_dic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

}
