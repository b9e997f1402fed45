package com.talvario.malllib.fund.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of decoration fund records: the page's items and the total count of records.
 */
public class FundListEntity implements Serializable {

    private int totalCount;
    private List<FundListItem> list;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<FundListItem> getList() {
        return list;
    }

    public void setList(List<FundListItem> list) {
        this.list = list;
    }
}
