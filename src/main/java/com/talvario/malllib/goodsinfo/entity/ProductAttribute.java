/*
 * One selectable attribute of a product with its candidate values. onSelected and selectedValue
 * hold the user's current choice next to the server data, so one object carries both response
 * fields and selection state.
 */
package com.talvario.malllib.goodsinfo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @使用场景 : 商品属性列表
 * @结果 :
 */
public class ProductAttribute implements Serializable {

    /**
     * Pins the serialization version id.
     */
    private static final long serialVersionUID = 855901835891278367L;
    /**
     * 属性是否可用于导航
     */
    public boolean facetable;

    /**
     * 属性标识
     */
    public String identifier;

    /**
     * 属性名称
     */
    public String name;

    /**
     * 排序
     */
    public String sequence;

    /**
     * 属性值相关用途(FILTER/DEFINE)
     */
    public String usage;

    /**
     * 选中
     */
    public boolean onSelected;

    /**
     * 已选择的值
     */
    public ProductAttributeValue selectedValue;

    /**
     * 当前可以选择属性对应的值列表
     */
    public List<ProductAttributeValue> values;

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
