/*
 * Serializable pair of a selected check index and the unique id of the item it belongs to, both
 * set by the constructor.
 */
package com.evrinex.talvario.shared.components.form.common.entity.microBean;

import java.io.Serializable;

/**
 * 当前选中的检查条目
 */
public class CurrentCheckItem implements Serializable {
    public int currentCheckIndex;
    public String itemId;//传唯一ID
    public CurrentCheckItem(int index,String itemId){
        currentCheckIndex = index;
        this.itemId = itemId;
    }
}
