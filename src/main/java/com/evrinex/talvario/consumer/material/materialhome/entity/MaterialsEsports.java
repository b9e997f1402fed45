/*
 * Serializable section holding a main title, a subtitle, a category id and a list of ElementList
 * entries; the list is stored and returned by reference, without a copy and without a null check.
 */
package com.evrinex.talvario.consumer.material.materialhome.entity;

import java.io.Serializable;
import java.util.List;

public class MaterialsEsports implements Serializable {

    private String mainTitle;
    private String subTitle;
    private String categoryId;
    /**
     * elementList stays null until setElementList is called, so callers that iterate
     * getElementList must check for null first.
     */
    private List<ElementList> elementList;
    /**
     * 判断是否为超市
     */
    public boolean isSuperMarket;

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setElementList(List<ElementList> elementList) {
        this.elementList = elementList;
    }

    public List<ElementList> getElementList() {
        return elementList;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
