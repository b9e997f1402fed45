/*
 * Holds one product attribute together with the value it has, as read from the goods JSON.
 * ChildSKU keeps lists of these for its descriptive and defining attributes, and Product keeps one
 * for its descriptive attributes. It is Serializable so it can travel inside those objects.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.entity;

import java.io.Serializable;

/**
 * product's property values
 */
public class AttributeSelectedValue implements Serializable {

    /**
     * 该属性是否可以被过滤
     */
    public boolean facetable;
    /**
     * 对应属性类型的唯一标识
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
     * ‘images’：图片URL地址（商城产品一律采用YES），
     * ‘swatch’：色片 ，商城不支持色片展示
     */
    public String usage;
    /**
     * 某个属性的值
     */
    public String value;
    /**
     * 属性值唯一标识
     */
    public String valueId;


    private static final long serialVersionUID = 8784033121291789756L;


    @Override
    public String toString() {
        // Labels itself "Attribute" and prints sequence without quotes, while the other string
        // fields are quoted.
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
