/*
 * Serializable holder for one facet of a search result: a field name, a display label and the list
 * of its entry values, each reached through plain accessors. SearchResultEntity keeps a list of
 * these, and the result presenter passes that list to the view unchanged.
 */
package com.talvario.malllib.search.model.entity;

import java.io.Serializable;
import java.util.List;

public class FacetList implements Serializable {
    /**
     * The fixed serial version keeps serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -5630302154145451334L;

    private String facetFieldName;
    private String facetLabel;
    private List<FacetEntryValueList> facetEntryValueList;

    /**
     * setter method
     * @param facetEntryValueList
     */
    public void setFacetEntryValueList(List<FacetEntryValueList> facetEntryValueList){
        this.facetEntryValueList = facetEntryValueList;
    }

    /**
     * getter method
     * @return
     */
    public List<FacetEntryValueList> getFacetEntryValueList(){
        return this.facetEntryValueList;
    }

    /**
     * setter method
     * @param facetLabel
     */
    public void setFacetLabel(String facetLabel){
        this.facetLabel = facetLabel;
    }

    /**
     * getter method
     * @return
     */
    public String getFacetLabel(){
        return this.facetLabel;
    }

    /**
     * setter method
     * @param facetFieldName
     */
    public void setFacetFieldName(String facetFieldName){
        this.facetFieldName = facetFieldName;
    }

    /**
     * getter method
     * @return
     */
    public String getFacetFieldName(){
        return this.facetFieldName;
    }

}
