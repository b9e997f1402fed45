/*
 * Top-level string key constants and three numeric recommend type codes.
 */
package com.talvario.malllib.decoration.recommendlist.activity

val RECOMMEND_SHARE_INFO = "recommendShareInfo"
var RECOMMEND_TYPE = "recommendType"
val RECOMMEND_CASE_TYPE = 10
val RECOMMEND_GOODS_TYPE = 20
val RECOMMEND_BRAND_TYPE = 30
