/*
 * Serializable page of search results: paging counters, the products of this page, and the facet
 * and sort options offered with them. MaterialSearchResultPresenter reads productList to choose
 * between the empty view and a result list. It adds recordSetCount to its running offset and
 * compares that offset with recordSetTotal to decide whether more pages remain. It forwards
 * facetList and sortList to the view as they are. recordSetComplete and recordSetTotalMatches are
 * kept as strings, unlike the int counters.
 */
package com.evrinex.talvario.consumer.material.search.model.entity;

import com.evrinex.talvario.consumer.material.productlist.entity.ProductEntity;

import java.io.Serializable;
import java.util.List;

public class SearchResultEntity implements Serializable {
    private static final long serialVersionUID = -3323344282528932351L;
    private String recordSetComplete;
    /**
     * Number of records in this page; the presenter adds it to its offset after each non-empty
     * page.
     */
    private int recordSetCount;
    private int recordSetStartNumber;
    /**
     * Total matching records across all pages; more pages are reported while this exceeds the
     * offset accumulated so far.
     */
    private int recordSetTotal;
    private String recordSetTotalMatches;
    private List<ProductEntity> productList;
    private List<FacetList> facetList;
    private List<SortListItemEntity> sortList;

    public void setRecordSetComplete(String recordSetComplete) {
        this.recordSetComplete = recordSetComplete;
    }

    public String getRecordSetComplete() {
        return recordSetComplete;
    }

    public void setRecordSetCount(int recordSetCount) {
        this.recordSetCount = recordSetCount;
    }

    public int getRecordSetCount() {
        return recordSetCount;
    }

    public void setRecordSetStartNumber(int recordSetStartNumber) {
        this.recordSetStartNumber = recordSetStartNumber;
    }

    public int getRecordSetStartNumber() {
        return recordSetStartNumber;
    }

    public void setRecordSetTotal(int recordSetTotal) {
        this.recordSetTotal = recordSetTotal;
    }

    public int getRecordSetTotal() {
        return recordSetTotal;
    }

    public void setRecordSetTotalMatches(String recordSetTotalMatches) {
        this.recordSetTotalMatches = recordSetTotalMatches;
    }

    public String getRecordSetTotalMatches() {
        return recordSetTotalMatches;
    }

    public void setProductList(List<ProductEntity> productList) {
        this.productList = productList;
    }

    public List<ProductEntity> getProductList() {
        return productList;
    }

    public void setFacetList(List<FacetList> facetList) {
        this.facetList = facetList;
    }

    public List<FacetList> getFacetList() {
        return facetList;
    }

    public List<SortListItemEntity> getSortList() {
        return sortList;
    }

    public void setSortList(List<SortListItemEntity> sortList) {
        this.sortList = sortList;
    }
}
