package com.evrinex.talvario.consumer.material.orderlist.entity;

import java.io.Serializable;

/**
 * This object maps the information of a material stock keeping unit (SKU)
 */

public class SkuEntity implements Serializable {
    private static final long serialVersionUID = -2174507216256064202L;
    public String name;
    public String value;

    /**
     * Renders one attribute as "name:value"; a null part prints as "null".
     */
    @Override
    public String toString() {
        return name + ":" + value;
    }
}
