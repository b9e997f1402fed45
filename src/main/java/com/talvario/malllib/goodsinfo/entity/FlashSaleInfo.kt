package com.talvario.malllib.goodsinfo.entity

import com.talvario.malllib.orderlist.entity.SkuEntity

import java.io.Serializable

data class FlashSaleInfo(
    var itemPrice: String = "",//商品原价
    var salePrice: String = "",//商品活动价
    var dexTime: Long = 0,//闪购剩余时间
    var limitQuantity: Long = 0,//限购数量
    var stockQuantity: Long = 0,//库存数量
    var buyQuantity: Long = 0,//已经购买的数量
    var isStart: Boolean = false,//闪购是否开始了
    var isEarnestStart: Boolean = false,//定金闪购是否开始了
    var activityName: String,//活动名称
    var skuValues: List<SkuEntity>,//参与活动的商品的规格
    @JvmField var sku: String,//sku编号
    var itemName: String,//商品名称
    var itemImg: String,//商品图片
    var quantity: Long = 0,//活动结束的数量
    var activityId: String,//活动id
    //活动类型
    @JvmField var activityType: Int = 0,
    var earnestAmount: Double,//定金价格
    var discountAmount: Double,//总优惠金额
    @JvmField var earnestDexTime: Long,//定金支付剩余时间
    var finalPaymentStartTime: Long,//尾款支付开始时间
    var finalPaymentEndTime: Long,//尾款支付结束时间
    @JvmField var placeQuantity: Long,//用于锁定sku可售库存的下单数量
    var finalPaymentAmount: Double//尾款金额

) : Serializable
