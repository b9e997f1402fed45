package com.talvario.malllib.search.model.entity;

import java.io.Serializable;

/**
 * A choosable search filter value (a facet entry or a sort entry): the text shown and the value sent.
 */
public class FacetBaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String label;
    private String value;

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
}
