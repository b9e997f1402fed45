/*
 * The top-level product-detail response. The repository parses it, copies its side data onto
 * product and then keeps only product.
 */
package com.evrinex.talvario.consumer.material.goodsinfo.entity;

import com.evrinex.talvario.consumer.material.base.BaseBean;

import java.util.List;

public class GoodsInfo extends BaseBean {


    private static final long serialVersionUID = 591280663189587173L;

    public Product product;

    public FlashSaleInfo flashSaleInfo;

    public List<Store> stores;

    public List<SampleRoom> sampleroom;//样板间

    public List<Coupons> coupons;//优惠券

    public List<String> discount;//可享受服务

    public String merchantMobile;

    @Override
    public String toString() {
        // Leaves out flashSaleInfo, sampleroom, coupons and discount, so the repository's debug
        // log of this object does not show them.
        return "GoodsInfo{" +
                "product=" + product +
                ", stores=" + stores +
                ", merchantMobile='" + merchantMobile + '\'' +
                '}';
    }
}
