/*
 * Rate details for an amount: the periods and support as ints, a total as text, and the list of
 * InstallmentRespEntity options.
 */
package com.talvario.malllib.juranpay.entity;

import java.io.Serializable;
import java.util.List;

public class RateInfoRespEntity implements Serializable {
    private static final long serialVersionUID = -1398987430044826518L;
    /**
     * Both periods and support read 0 until they are set.
     */
    private int periods;

    private int support;

    private String totalAmount;

    private List<InstallmentRespEntity> installments;

    public int getPeriods() {
        return periods;
    }

    public void setPeriods(int periods) {
        this.periods = periods;
    }

    public int getSupport() {
        return support;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<InstallmentRespEntity> getInstallments() {
        return installments;
    }

    /**
     * Keeps the list that is passed in, and getInstallments returns that same list, so changes
     * made through either reference are visible here.
     */
    public void setInstallments(List<InstallmentRespEntity> installments) {
        this.installments = installments;
    }
}
