package com.evrinex.talvario.consumer.common.construction.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of refunds (returngoods/constructList): the rows and total, the number of refunds as
 * text.
 */
public class ConstructionRefundList implements Serializable {

    private String total;
    private List<RefundList> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<RefundList> getList() {
        return list;
    }

    public void setList(List<RefundList> list) {
        this.list = list;
    }
}
