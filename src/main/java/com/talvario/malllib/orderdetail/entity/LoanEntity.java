/*
 * Loan offer attached to a payment reply and handed to the view through gotoPayOk; it adds
 * installment plan details to the limit data it inherits.
 */
package com.talvario.malllib.orderdetail.entity;

import com.talvario.malllib.juranpay.entity.InstallmentRespEntity;
import com.talvario.malllib.juranpay.entity.JuranLoadLimitEntity;

import java.io.Serializable;
import java.util.List;

public class LoanEntity extends JuranLoadLimitEntity  implements Serializable {

    private static final long serialVersionUID = -3715293714567294919L;
	public String prodId;
	public int support;
	public int periods;
	public double totalAmount;
	public List<InstallmentRespEntity> installments;
}
