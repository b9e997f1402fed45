/*
 * Holds a bank name and two limit values as plain strings behind unchecked getters and setters;
 * unlike its sibling beans it is not Parcelable.
 */
package com.evvenia.easyhomeplugin.core.bean;

public class BankQuotaBean {

    private String bank;
    private String aLimit;
    private String dayLimit;

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getaLimit() {
        return aLimit;
    }

    public void setaLimit(String aLimit) {
        this.aLimit = aLimit;
    }

    public String getDayLimit() {
        return dayLimit;
    }

    public void setDayLimit(String dayLimit) {
        this.dayLimit = dayLimit;
    }
}
