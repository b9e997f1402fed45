/*
 * Serializable data holder for one invoice record: its title, taxpayer and social credit numbers,
 * company address, phone and bank details, and integer codes for head type, invoice type and
 * general type.
 */
package com.evrinex.talvario.consumer.material.orderdetail.entity;

import java.io.Serializable;

public class InvoiceEntity implements Serializable {

    private static final long serialVersionUID = 1339357930524155775L;
    public String invoiceId;
    public String memberId;
    public String invoiceTitle;
    public String socialCreditNumber;//社会信用号
    public String taxpayerRegistrationNumber;
    public String companyName;
    public String companyAddress;
    public String companyMobile;
    public String companyBank;
    public String companyBankNumbers;
    public int invoiceHeadType;
    public String invoiceComment;
    public int invoiceType;//发票类型: 0：默认类型, 1：增值税发票, 2：专用发票
    public int type;
}
