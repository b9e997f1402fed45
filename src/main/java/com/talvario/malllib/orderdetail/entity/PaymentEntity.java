/*
 * One payment record of an order, parsed into OrderDetailEntity's payList, describing how, when
 * and by which card part of the order was paid.
 */
package com.talvario.malllib.orderdetail.entity;

import java.io.Serializable;

public class PaymentEntity implements Serializable {

    private static final long serialVersionUID = -2826796617552288815L;
    public String orderSerialNumber; // 支付订单号
    public String terminalNo; //终端号
    public String payTime;  //支付时间
    public double payAmount;//支付金额
    public String payMethod; //支付方式  微信，支付宝，合同支付，金融支付
    public double returnCash;//返现
    public String bankNo;  // 卡号
    public String bankName; //银行名称
}
