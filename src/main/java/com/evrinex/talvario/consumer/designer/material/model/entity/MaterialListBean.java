/*
 * List response: a total and the Material items, as passed to ListView2.resultSuccess.
 */
package com.evrinex.talvario.consumer.designer.material.model.entity;

import java.util.List;

/**
 * 素材列表
 */
public class MaterialListBean extends BaseBean {
    public int total;
    public List<Material> items;
}
