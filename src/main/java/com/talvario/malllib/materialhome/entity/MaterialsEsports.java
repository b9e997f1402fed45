/*
 * Serializable model of one list section. It holds the main and sub titles shown in the header,
 * the category id the "more" link passes to the product list, and the elements shown in the
 * section's grid.
 */
package com.talvario.malllib.materialhome.entity;

import java.io.Serializable;
import java.util.List;

public class MaterialsEsports implements Serializable {

    private String mainTitle;
    private String subTitle;
    private String categoryId;
    private List<ElementList> elementList;
    /**
     * Public and read directly by the list adapter; when true, that section's "more" link is
     * hidden.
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
