/*
 * One candidate value of a ProductAttribute, with a status that decides whether it may be chosen
 * and a flag that marks it editable.
 */
package com.talvario.malllib.goodsinfo.entity;

import java.io.Serializable;

public class ProductAttributeValue implements Serializable {
    private static final long serialVersionUID = -7365297225698782126L;
    /**
     * 值的标识
     */
    public String identifier;

    /**
     * 值的显示值
     */
    public String value;
    /**
     * A String, so ordering by it compares text unless callers parse it first.
     */
    public String sequence;

    /**
     * 定值属性下的商品是否可定制(适用于DEFINING属性下的sku选择)
     */
    public boolean customizable;

    /**
     * 如果不是sellable状态，不允许选择此sku
     */
    public ShopTagStatus valueStatus;
    /**
     * Starts true; with the implicit no-argument constructor, a response lacking this key leaves
     * the value editable.
     */
    public boolean couldEdit = true;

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
