package com.evrinex.talvario.consumer.designer.material.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The facets of a product search (miniproducts/search "facetResults"): the brands found, and the
 * attributes with their values (styles first, then categories).
 */
public class FacetResult implements Serializable {
    private List<String> brandsIdsSearchString;
    private List<Attribute> attributes;

    public List<String> getBrandsIdsSearchString() {
        return brandsIdsSearchString;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }
}
