package com.evrinex.talvario.consumer.common.decorationlibrarys.recommend;

import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.ProductListBean;

import java.io.Serializable;
import java.util.List;

/**
 * The recommended products of one category for a case.
 */
public class RecommendListBean implements Serializable {
    private List<ProductListBean> data;

    public List<ProductListBean> getData() {
        return data;
    }
}
