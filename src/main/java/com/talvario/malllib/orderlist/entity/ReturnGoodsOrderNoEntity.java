/*
 * Plain holder for four string fields (UID, workerId, sequence, timestamp) with no behaviour.
 */
package com.talvario.malllib.orderlist.entity;

public class ReturnGoodsOrderNoEntity {
	public String UID;
	public String workerId;
	public String sequence;
	public String timestamp;
}
