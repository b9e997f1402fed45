/*
 * Holds a metals page: one product, a banner list, a category list and a product list. Each
 * CategoryBean carries the name and image URL that MetalsGridAdapter shows per grid cell, plus an
 * id.
 */
package com.talvario.malllib.productlist.entity;

import com.evrinex.talvario.shared.components.common.entity.Banner;
import com.evrinex.talvario.shared.components.common.entity.BaseBean;
import com.talvario.malllib.materialhome.entity.MaterialsEsports;

import java.util.ArrayList;
import java.util.List;

/**
 * Metals填充Entity
 */

public class MetalsData extends BaseBean {

    public MaterialsEsports product;

    public List<Banner> banner;
    public List<CategoryBean> category;

    //商品
    public ArrayList<MaterialsEsports> products;

    public static class CategoryBean {
        public String categoryName;
        public String categoryId;
        public String categoryImgurl;
    }

}
