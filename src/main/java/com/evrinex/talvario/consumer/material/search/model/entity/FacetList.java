/*
 * Serializable holder for one facet group in a search result: a display label, the field name the
 * facet applies to, and its list of FacetEntryValueList entries. SearchResultEntity carries a list
 * of these, and MaterialSearchResultPresenter passes that list unchanged to the view's
 * setFacetValues.
 */
package com.evrinex.talvario.consumer.material.search.model.entity;

import java.io.Serializable;
import java.util.List;

public class FacetList implements Serializable {
    private static final long serialVersionUID = -5630302154145451334L;
    private List<FacetEntryValueList> facetEntryValueList;
    private String facetLabel;
    private String facetFieldName;

    public void setFacetEntryValueList(List<FacetEntryValueList> facetEntryValueList) {
        this.facetEntryValueList = facetEntryValueList;
    }

    public List<FacetEntryValueList> getFacetEntryValueList() {
        return facetEntryValueList;
    }

    public void setFacetLabel(String facetLabel) {
        this.facetLabel = facetLabel;
    }

    public String getFacetLabel() {
        return facetLabel;
    }

    public void setFacetFieldName(String facetFieldName) {
        this.facetFieldName = facetFieldName;
    }

    public String getFacetFieldName() {
        return facetFieldName;
    }
}
