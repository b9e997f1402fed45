/*
 * Request parameters for a payment call, flattened to a string map. The base class supplies its
 * own entries, and this class adds eleven payment fields under keys equal to the field names. The
 * fields have setters only, so toMap is the one way their values leave the object.
 */
package com.talvario.malllib.juranpay.entity;

import java.util.Map;

public class JuranPayParam extends JuranPayBase  {
    private static final long serialVersionUID = -6101929598179409025L;
    //付款金额
    private String amount;
    //期数
    private String term;
    //车贴金额
    private String charge;
    //支付期数
    private String payTerm;
    //商户号
    private String merNo;
    //门店号
    private String storeNo;
    //柜台号
    private String bloothNo;
    //订单号
    private String orderNo;
    //交易日期
    private String tranDate;
    //商家费率
    private String merchantRate;
    //消费标识
    private String memo;

    @Override
    public Map<String, String> toMap() {
        // Base entries are put first, so if a base key has the same name as one below, this
        // class's value replaces it.
        Map<String, String> map = super.toMap();
        // A field that was never set is still put, with a null value, rather than skipped.
        map.put("amount", amount);
        map.put("term", term);
        map.put("charge", charge);
        map.put("payTerm", payTerm);
        map.put("merNo", merNo);
        map.put("storeNo", storeNo);
        map.put("bloothNo", bloothNo);
        map.put("orderNo", orderNo);
        map.put("tranDate", tranDate);
        map.put("merchantRate", merchantRate);
        map.put("memo", memo);
        return map;
    }

    /**
     * The setters do no checking, so the caller is responsible for the format of amounts, terms
     * and dates.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setPayTerm(String payTerm) {
        this.payTerm = payTerm;
    }

    public void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public void setBloothNo(String bloothNo) {
        this.bloothNo = bloothNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setTranDate(String tranDate) {
        this.tranDate = tranDate;
    }

    public void setMerchantRate(String merchantRate) {
        this.merchantRate = merchantRate;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
