/*
 * One candidate value of a ProductAttribute, with a customizable flag, a ShopTagStatus and an edit
 * flag.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.entity;

import java.io.Serializable;

public class ProductAttributeValue implements Serializable {

    /**
     * 属性值唯一标识
     */
    public String identifier;
    /**
     * 属性的值
     */
    public String value;
    /**
     * 顺序
     */
    public String sequence;

    public boolean customizable;

    /*
     * 属性值状态
     */
    public ShopTagStatus valueStatus;

    /**
     * Starts true and stays true for any JSON that omits the key.
     */
    public boolean couldEdit = true;


    private static final long serialVersionUID = -7365297225698782126L;


    @Override
    public String toString() {
        return "ProductAttributeValue{" +
                "identifier='" + identifier + '\'' +
                ", value='" + value + '\'' +
                ", sequence='" + sequence + '\'' +
                ", customizable=" + customizable +
                ", valueStatus=" + valueStatus +
                ", couldEdit=" + couldEdit +
                '}';
    }
}
