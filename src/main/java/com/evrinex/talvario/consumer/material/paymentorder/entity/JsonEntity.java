/*
 * Holds four string values in a Serializable bean with a no-argument constructor and one getter
 * and setter for each field, with the snake_case field names carried into the accessor names. Each
 * setter replaces the stored value and each getter returns it unchanged, so a null passed in is
 * stored and handed back as null.
 */
package com.evrinex.talvario.consumer.material.paymentorder.entity;

import java.io.Serializable;

public class JsonEntity implements Serializable {
    /**
     * The content of the payment
     */
    private String pay_the_contract_html;
    /**
     * Return a description of the product content
     */
    private String return_goods_description;
    private String design_url;
    private String diary_url;

    /**
     * All four fields stay null until their setters are called.
     */
    public JsonEntity() {
    }

    public String getPay_the_contract_html() {
        return pay_the_contract_html;
    }

    public void setPay_the_contract_html(String pay_the_contract_html) {
        this.pay_the_contract_html = pay_the_contract_html;
    }

    public String getReturn_goods_description() {
        return return_goods_description;
    }

    public void setReturn_goods_description(String return_goods_description) {
        this.return_goods_description = return_goods_description;
    }

    public String getDesign_url() {
        return design_url;
    }

    public void setDesign_url(String design_url) {
        this.design_url = design_url;
    }

    public String getDiary_url() {
        return diary_url;
    }

    public void setDiary_url(String diary_url) {
        this.diary_url = diary_url;
    }
}
