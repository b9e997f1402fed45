/*
 * Serializable body of a product search response, built by GsonUtil.jsonToBean from the JSON
 * message in MaterialSearchResultModel. It carries one page of products, the facet groups, the
 * sort options and the paging counters. MaterialSearchResultPresenter adds recordSetCount to its
 * offset and compares recordSetTotal with that offset to decide whether more pages remain. Fields
 * that are never set keep Java defaults: null lists and zero counts.
 */
package com.talvario.malllib.search.model.entity;

import com.talvario.malllib.productlist.entity.ProductEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 产品搜索
 */
public class SearchResultEntity implements Serializable{
    private static final long serialVersionUID = -3323344282528932351L;
    private List<ProductEntity> productList;
    private List<FacetList> facetList;
    /**
     * Total match count kept as a String, unlike the int recordSetTotal; the presenter reads
     * recordSetTotal instead.
     */
    private String recordSetTotalMatches;
    /**
     * Position of this page's first record; the presenter keeps its own offset and does not read
     * this value.
     */
    private int recordSetStartNumber;
    private int recordSetTotal;
    private String recordSetComplete;
    /**
     * Number of records in this page; the presenter adds it to its offset. For example, offset 0
     * plus a count of 20 gives 20, and with a recordSetTotal of 50 more pages are reported.
     */
    private int recordSetCount;
    private List<SortListItemEntity> sortList;

    /**
     * setter method
     * @param recordSetComplete
     */
    public void setRecordSetComplete(String recordSetComplete){
        this.recordSetComplete = recordSetComplete;
    }

    /**
     * getter method
     * @return
     */
    public String getRecordSetComplete(){
        return this.recordSetComplete;
    }

    /**
     * setter method
     * @param recordSetCount
     */
    public void setRecordSetCount(int recordSetCount){
        this.recordSetCount = recordSetCount;
    }

    /**
     * getter method
     * @return
     */
    public int getRecordSetCount(){
        return this.recordSetCount;
    }

    /**
     * setter method
     * @param recordSetStartNumber
     */
    public void setRecordSetStartNumber(int recordSetStartNumber){
        this.recordSetStartNumber = recordSetStartNumber;
    }

    /**
     * getter method
     * @return
     */
    public int getRecordSetStartNumber(){
        return this.recordSetStartNumber;
    }

    /**
     * setter method
     * @param recordSetTotal
     */
    public void setRecordSetTotal(int recordSetTotal){
        this.recordSetTotal = recordSetTotal;
    }

    /**
     * getter method
     * @return
     */
    public int getRecordSetTotal(){
        return this.recordSetTotal;
    }

    /**
     * setter method
     * @param recordSetTotalMatches
     */
    public void setRecordSetTotalMatches(String recordSetTotalMatches){
        this.recordSetTotalMatches = recordSetTotalMatches;
    }

    /**
     * getter method
     * @return
     */
    public String getRecordSetTotalMatches(){
        return this.recordSetTotalMatches;
    }

    /**
     * setter method
     * @param productList
     */
    public void setProductList(List<ProductEntity> productList){
        this.productList = productList;
    }

    /**
     * getter method
     * @return
     */
    public List<ProductEntity> getProductList(){
        return this.productList;
    }

    /**
     * setter method
     * @param facetList
     */
    public void setFacetList(List<FacetList> facetList){
        this.facetList = facetList;
    }

    /**
     * getter method
     * @return
     */
    public List<FacetList> getFacetList(){
        return this.facetList;
    }

    public List<SortListItemEntity> getSortList() {
        return sortList;
    }

    public void setSortList(List<SortListItemEntity> sortList) {
        this.sortList = sortList;
    }
}
