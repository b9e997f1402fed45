/*
 * Invoice record parsed from the invoice reply and shown by the invoice view; Gson fills its
 * fields by name from the JSON message.
 */
package com.talvario.malllib.orderdetail.entity;

import java.io.Serializable;

public class InvoiceEntity implements Serializable {

    private static final long serialVersionUID = 1339357930524155775L;

    public String invoiceId;
    public String memberId;
    public int invoiceType; // 发票提交状态：1申请中，2已开票
    public String invoiceComment; // 备注
    public int type;
    public int invoiceHeadType; // 抬头类型：1个人 2企业
    public String invoiceTitle; // 抬头名称
    /**
     * The company fields from here down go with heading type 2, the enterprise heading.
     */
    public String companyAddress; //企业注册地址
    public String taxpayerRegistrationNumber; // 纳税人识别码
    public String companyMobile; //企业联系电话
    public String companyBank; // 企业开户银行
    public String companyBankNumbers; //企业银行账户
    public String companyName; // 单位名称
    public String socialCreditNumber; // 统一社会信用代码

}
