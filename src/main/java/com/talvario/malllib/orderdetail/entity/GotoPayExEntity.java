/*
 * Data block of a payment reply: the pay order id passed to gotoPayOk and the loan terms.
 */
package com.talvario.malllib.orderdetail.entity;

import java.io.Serializable;

public class GotoPayExEntity implements Serializable{
	private static final long serialVersionUID = 7663092708769118693L;
	public String payOrderId;
	public LoanEntity loan;
}
