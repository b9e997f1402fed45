/*
 * Carries an invoice's kind and header fields through getters and setters, with no logic of its
 * own. It is Serializable, so it can be put into an Intent whole. Since int fields start at 0, a
 * new bean reads as an ordinary personal invoice that is asked for, until a setter changes that.
 */
package com.talvario.malllib.invoice;

import java.io.Serializable;

/**
 * One invoice: the header the user fills in on EditInvoiceActivity, or one the invoice list
 * request returns as history. It travels between screens as an intent extra.
 */
public class InvoiceBean implements Serializable {

    /**
     * Declared explicitly, so a serialized copy still reads back after compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = 1L;

    /** -1 is no invoice, 0 an invoice is asked for */
    private int type;
    /** 0 personal, 1 company */
    private int invoiceHeadType;
    /** 0 ordinary, 2 special (VAT) */
    private int invoiceType;
    private String invoiceTitle;
    private String invoiceId;
    /**
     * The fields from here down describe a company header. Nothing here clears them when
     * invoiceHeadType is set to personal.
     */
    private String companyName;
    private String taxpayerRegistrationNumber;
    private String companyAddress;
    private String companyMobile;
    private String companyBank;
    private String companyBankNumbers;

    public int getType() {
        return type;
    }

    /**
     * Stores any int as given; the codes listed on the field are not checked.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getInvoiceHeadType() {
        return invoiceHeadType;
    }

    /**
     * Not checked either, so values other than 0 and 1 are kept as they are.
     */
    public void setInvoiceHeadType(int invoiceHeadType) {
        this.invoiceHeadType = invoiceHeadType;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTaxpayerRegistrationNumber() {
        return taxpayerRegistrationNumber;
    }

    public void setTaxpayerRegistrationNumber(String taxpayerRegistrationNumber) {
        this.taxpayerRegistrationNumber = taxpayerRegistrationNumber;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyMobile() {
        return companyMobile;
    }

    public void setCompanyMobile(String companyMobile) {
        this.companyMobile = companyMobile;
    }

    public String getCompanyBank() {
        return companyBank;
    }

    public void setCompanyBank(String companyBank) {
        this.companyBank = companyBank;
    }

    public String getCompanyBankNumbers() {
        return companyBankNumbers;
    }

    public void setCompanyBankNumbers(String companyBankNumbers) {
        this.companyBankNumbers = companyBankNumbers;
    }
}
