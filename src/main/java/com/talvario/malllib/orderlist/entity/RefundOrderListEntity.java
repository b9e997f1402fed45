package com.talvario.malllib.orderlist.entity;

import java.util.List;

/**
 * One page of refund orders as the refund list request answers it: the page's refunds and the total count.
 */
public class RefundOrderListEntity {
    public List<RefundOrderEntity> list;
    public int total;
}
