package com.evrinex.talvario.consumer.designer.material.model.entity;

import java.util.List;

/**
 * One page of a product search (miniproducts/search): the products, the total match count and the
 * facets to filter by.
 */
public class SearchResultEntity extends BaseBean {
    private int total;
    private List<Material> items;
    private FacetResult facetResults;

    public int getTotal() {
        return total;
    }

    public List<Material> getItems() {
        return items;
    }

    public FacetResult getFacetResults() {
        return facetResults;
    }
}
