/*
 * Payment reply parsed in OrderDetailPresenter.gotoPay; when data is null, no payment is launched.
 */
package com.talvario.malllib.orderdetail.entity;

import java.io.Serializable;

public class GotoPayResultEntity implements Serializable {

    private static final long serialVersionUID = -838575279587440853L;
    public GotoPayExEntity data;
}
