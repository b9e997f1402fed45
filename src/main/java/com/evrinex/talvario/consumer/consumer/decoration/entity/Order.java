/*
 * A single order record held as public String fields, amount and times included, with no parsing.
 * DesignDetails carries a list of these, and the fixed serialVersionUID keeps stored forms
 * readable.
 */
package com.evrinex.talvario.consumer.consumer.decoration.entity;

import java.io.Serializable;

public class Order implements Serializable {
	private static final long serialVersionUID = 1354724400148709010L;
	public String designerId;
	public String orderNo;
	public String orderLineNo;
	public String amount;
	public String originateTime;
	public String paymentTime;
	public String payType;
	public String payName;
	public String tradeNo;
	public String orderStatus;
	public String remark;

	public String orderType;

}
