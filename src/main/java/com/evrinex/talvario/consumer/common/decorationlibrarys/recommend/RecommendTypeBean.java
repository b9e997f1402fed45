/*
 * Decodes the category list behind the recommendation page's tabs: data holds one DataBean per
 * category with its id and display name, in the order the JSON array lists them.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.recommend;

import java.io.Serializable;
import java.util.List;

/**
 * The product categories of the recommendation page, one tab each.
 */
public class RecommendTypeBean implements Serializable {
    /**
     * Null when the response has no "data" key, which leaves no tabs to build.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String categoryId;
        private String categoryName;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }
}
