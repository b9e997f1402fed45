/*
 * Carries four public string fields and has no behaviour of its own.
 */
package com.evrinex.talvario.consumer.material.orderlist.entity;

public class ReturnGoodsOrderNoEntity {
    public String UID;

    public String sequence;

    public String timestamp;

    public String workerId;
}
