/*
 * A selectable product attribute, such as model, colour or size, with its candidate values.
 * Product holds lists of these in availAttributes and customAvailAttributes.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.entity;

import java.io.Serializable;
import java.util.List;

public class ProductAttribute implements Serializable {

    /**
     * 该属性是否可以被过滤
     */
    public boolean facetable;
    /**
     * 属性唯一码
     */
    public String identifier;
    /**
     * 属性名
     */
    public String name;
    /**
     * 属性顺序
     */
    public String sequence;
    /**
     * 如果属性对应的属性值是图片，
     * ’images’：图片URL地址（商城产品一律采用YES），
     * ’swatch’：色片 ，商城不支持色片展示
     */
    public String usage;

    public List<ProductAttributeValue> values;

    /**
     * Holds selection state, and nothing in this class keeps onSelected consistent with whether
     * selectedValue is null.
     */
    public boolean onSelected;

    public ProductAttributeValue selectedValue;

    private static final long serialVersionUID = 855901835891278367L;


    @Override
    public String toString() {
        return "ProductAttribute{" +
                "facetable=" + facetable +
                ", identifier='" + identifier + '\'' +
                ", name='" + name + '\'' +
                ", sequence='" + sequence + '\'' +
                ", usage='" + usage + '\'' +
                ", values=" + values +
                ", onSelected=" + onSelected +
                ", selectedValue=" + selectedValue +
                '}';
    }
}
