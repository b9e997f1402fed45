/*
 * Serializable page of the signed-in designer's cases, with getters and setters for the total
 * count and for the rows of one page. Each DataBean row holds a case id, a cover, a name and an
 * area, all kept as strings.
 */
package com.evrinex.talvario.consumer.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the signed-in designer's own cases: the total count and the cases of this page.
 */
public class MyDesignerCaseBean implements Serializable {

    /**
     * count is a separate field, not data.size(), so it can be larger than the rows held here.
     */
    private int count;
    /**
     * There is no default list, so getData returns null until a list has been assigned.
     */
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String caseId;
        private String caseCover;
        private String name;
        /**
         * area is kept as text, just as it was set.
         */
        private String area;

        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public String getCaseCover() {
            return caseCover;
        }

        public void setCaseCover(String caseCover) {
            this.caseCover = caseCover;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }
}
