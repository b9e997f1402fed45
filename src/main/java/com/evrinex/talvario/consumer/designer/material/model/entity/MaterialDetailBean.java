/*
 * Detail response: a total and one MaterialWare item, plus the inherited error fields.
 */
package com.evrinex.talvario.consumer.designer.material.model.entity;

public class MaterialDetailBean extends BaseBean {

    public int total;
    public MaterialWare item;

}
