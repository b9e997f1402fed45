/*
 * Groups one product with its stores, merchant phone, sample rooms, promotions, coupons and
 * discount texts, extending BaseBean.
 */
package com.talvario.malllib.goodsinfo.entity

import com.evrinex.talvario.shared.components.common.entity.BaseBean

import java.util.ArrayList

/**
 * None of the seven fields has a default, so every caller must supply all seven; stores requires a
 * java.util.ArrayList, not any List.
 */
data class GoodsInfo(
    @JvmField var product: Product,
    var stores: ArrayList<Store>,
    var merchantMobile: String,
    var sampleroom: List<SampleRoom>,
    var activityInfo: List<PromotionInfo>,
    var coupons: List<Coupons>,//优惠券
    var discount: List<String>//满减优惠

) : BaseBean()
