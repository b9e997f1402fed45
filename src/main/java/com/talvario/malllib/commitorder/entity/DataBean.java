/*
 * Serializable holder on BaseBean with public, unvalidated fields for a string payload, an order
 * amount, installment loan details and an order id.
 */
package com.talvario.malllib.commitorder.entity;

import com.evrinex.talvario.shared.components.common.entity.BaseBean;
import com.talvario.malllib.orderdetail.entity.LoanEntity;

import java.io.Serializable;

public class DataBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = -5916784234912700186L;
    public String data;
    public double orderAmount;
    public LoanEntity installment;
    public String orderId;

}
