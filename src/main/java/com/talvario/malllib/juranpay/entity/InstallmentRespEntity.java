/*
 * Serializable value holder for one installment option, with its term count, rate, cost and
 * service charge as text, plus a selection flag and a rate id. It does no parsing or checking, so
 * callers convert the strings themselves.
 */
package com.talvario.malllib.juranpay.entity;

import java.io.Serializable;

public class InstallmentRespEntity implements Serializable {
    private static final long serialVersionUID = -7107453047225195036L;
    private String instalment;
    private String clientRate;
    private String cost;
    private String serviceCharge;
    private boolean isSelected;
    private  String rateId;

    /**
     * Leaves every text field null and isSelected false.
     */
    public InstallmentRespEntity(){}

    /**
     * Sets the four text values only. rateId stays null and isSelected stays false until their
     * setters are called.
     */
    public InstallmentRespEntity(String instalment, String clientRate, String cost, String serviceCharge) {
        this.instalment = instalment;
        this.clientRate = clientRate;
        this.cost = cost;
        this.serviceCharge = serviceCharge;
    }

    public String getInstalment() {
        return instalment;
    }

    public void setInstalment(String instalment) {
        this.instalment = instalment;
    }

    public String getClientRate() {
        return clientRate;
    }

    public void setClientRate(String clientRate) {
        this.clientRate = clientRate;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getRateId() {
        return rateId;
    }

    public void setRateId(String rateId) {
        this.rateId = rateId;
    }
}
