/*
 * Response bean for one screen load, holding banners, category tiles, a single product and a
 * product list. Each CategoryBean carries the id, image URL and name that navigateCategoryList
 * receives.
 */
package com.evrinex.talvario.consumer.material.productlist.entity;

import com.evrinex.talvario.consumer.material.base.BaseBean;
import com.evrinex.talvario.consumer.material.materialhome.entity.Banner;
import com.evrinex.talvario.consumer.material.materialhome.entity.MaterialsEsports;

import java.util.ArrayList;
import java.util.List;

public class MetalsData extends BaseBean {
    public List<Banner> banner;
    public List<CategoryBean> category;
    public MaterialsEsports product;
    public ArrayList<MaterialsEsports> products;

    public static class CategoryBean {
        public String categoryId;
        public String categoryImgurl;
        public String categoryName;
    }
}
