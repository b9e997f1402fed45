/*
 * Holds one design project's base details as a single data record: service package and project
 * classification codes, status, customer contact, region codes and names, house and style
 * attributes, payment amounts and order links, and the flags that decide which fee and operation
 * buttons a page shows.
 */
package com.evrinex.talvario.consumer.designer.project.entity

import java.io.Serializable

/**
 * Only erpId, assetId and projectId default to an empty string, so every other argument must be
 * given at construction. canOPts and showFirstFee are var, so they can change after construction.
 * Because the generated equals, hashCode and copy include them, changing either one also changes
 * equality and the hash. Every property is a String, Int, Double or Boolean, so Java serialization
 * can write the whole object.
 */
data class BaseInfo(
    val erpId: String ="",
    val assetId: String ="",//云图资产编码
    val projectId: String ="",

    /**
     * 服务包类型，1-在线设计，2-线上生成方案，3-线下生成方案
     */
    val pkgType: Int,
    /**
     * 服务包名称
     */
    val pkgName: String,

    /**
     * 	项目分类，0-通用项目，1-风格软装，2-全屋软装
     */
    val projectType: Int,

    /**
     * 项目状态
     */
    val status: Int,
    val statusName: String,//状态名
    val publishTime: String,//项目创建时间
    val consumerName: String,//客户名称
    val consumerMobile: String,//电话号码



    /**
     * 小区名称
     */
    val communityName: String,

    /**
     * 详细地址列表中展示的地址
     */
    val address: String,
    /**
     * 房屋面积
     */
    val houseArea: String,
    /**
     * 设计预算
     */
    val budget: String,
    /**
     * 风格编码
     */
    val designStyle: String,
    /**
     * 风格名称
     */
    val designStyleName: String,
    /**
     * 房间类型编码；房间类型枚举；1=卧室；2=客厅；3=餐厅；4=厨房；5=客餐厅；6=卫生间；7=浴室；8=儿童房；9=书房；10=老人房；11=净水间
     */
    val roomType: String,
    val roomTypeName: String,
    /**
     * 户型编号，户型枚举的key
     */
    val houseType: String,
    /**
     * 户型名称；比如 897 ；1厅；上下空间；五层半（暂时未使用这个字段）
     */
    val houseTypeName: String,

    val sourceUrl: String,
    val sourceName: String,
    /**
     * 客户备注信息
     */
    val remark: String,
    /**
     * 未支付金额
     */
    val unPaidAmount: Double,

    /**
     * 已支付金额
     */
    val paidAmount: Double,
   /**
     * 本次支付订单的ID
     */
    val mainOrderId: String,
    /**
     * 跳转到支付系统的URL
     * 支付成功的回调标识：参数amount_pay_status,
     * 值‘SUCCESS’表示支付成功，各原型图页面不需要处理回调
     */
    val amountRedirectUrl: String,

    val bookingFailReason: String,

    val provinceName: String,
    val provinceCode: String,
    val cityName: String,
    val cityCode: String,
    val districtName: String,
    val districtCode: String,

    /**
     * 是否有硬装
     */
    val containsFirstFee: Boolean,

    /**
     * 首期费用是否已经完成
     */
    val paidFirstFee: Boolean,
    /**
     * 是否有首期费用（判断页面显示首期软/硬装费用按钮）
     */
    val hasFirstFee: Boolean,
    /**
     * 项目非终极状态，点击项目,操作按钮是否显示（非过期或者结单、结算）
     */
    var canOPts: Boolean,
    /**
     * 是否结单，用来判断结算费用按钮显示,或者隐藏，true显示，false 隐藏
     */
    val showSettlement: Boolean,
    /**
     * true首期费用 《 false 结算费用
     */
    val lastFeeStatus: String,
    var showFirstFee: Boolean
) :Serializable
