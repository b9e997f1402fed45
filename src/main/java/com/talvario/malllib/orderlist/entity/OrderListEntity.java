package com.talvario.malllib.orderlist.entity;

import java.util.List;

/**
 * One page of orders as the order list requests answer it: the page's orders and the total count.
 */
public class OrderListEntity {
    private List<OrderEntity> list;
    private int total;

    public List<OrderEntity> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
