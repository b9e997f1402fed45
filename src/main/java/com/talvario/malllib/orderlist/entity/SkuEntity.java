/*
 * One serializable name/value attribute of an order item, listed in skuList.
 */
package com.talvario.malllib.orderlist.entity;

import java.io.Serializable;

/**
 * 订单条目中的SKU信息
 */
public class SkuEntity implements Serializable {

    private static final long serialVersionUID = -2174507216256064202L;
    /**
     * sku名称
     */
    public String name;

    /**
     * sku值
     */
    public String value;

    @Override
    public String toString() {
        // Name Color and value Red print as Color:Red; a null field prints as null.
        return name + ":" + value;
    }
}
