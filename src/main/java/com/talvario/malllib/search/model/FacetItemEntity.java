package com.talvario.malllib.search.model;

import java.io.Serializable;

/**
 * A chosen filter shown as a chip above the search results: its text, value and filter type.
 */
public class FacetItemEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String label;
    private String value;
    private int type;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
