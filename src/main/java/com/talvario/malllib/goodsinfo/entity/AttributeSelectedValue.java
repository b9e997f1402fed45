/*
 * Holds one attribute value of a product or SKU as parsed from the response: identifier, display
 * name, sort order, usage, value and value id. It is Serializable, so it is written out along with
 * the product that holds it.
 */
package com.talvario.malllib.goodsinfo.entity;

import java.io.Serializable;

/**
 * @使用场景 : 商品获取返回的属性数组
 * @结果 :
 */
public class AttributeSelectedValue implements Serializable {
    /**
     * Pins the serialization version id instead of letting it be derived from the class shape.
     */
    private static final long serialVersionUID = 8784033121291789756L;

    /**
     * Same meaning as ProductAttribute.facetable; it is a primitive, so an absent key leaves it
     * false.
     */
    public boolean facetable;
    /**
     * 属性标识
     */
    public String identifier;

    /**
     * 属性值名称
     */
    public String name;

    /**
     * 排序，升序正序排列
     */
    public String sequence;

    /**
     * 属性值相关用途 (FILTER/DEFINE/DESCRIPTIVE)
     */
    public String usage;

    /**
     * 属性的值
     */
    public String value;
    /**
     * 属性值id
     */
    public String valueId;

    @Override
    public String toString() {
        return "Attribute{" +
                "facetable=" + facetable +
                ", identifier='" + identifier + '\'' +
                ", name='" + name + '\'' +
                ", sequence=" + sequence +
                ", usage='" + usage + '\'' +
                ", value='" + value + '\'' +
                ", valueId='" + valueId + '\'' +
                '}';
    }
}
