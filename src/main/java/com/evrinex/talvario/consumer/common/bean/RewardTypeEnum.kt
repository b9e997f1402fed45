/*
 * Maps reward kinds to codes 1 and 2, exposing rewardTypeName as a property.
 */
package com.evrinex.talvario.consumer.common.bean

/**
 * 需求中的优惠，返现类型
 */
enum class RewardTypeEnum(val rewardTypeName: String, rewardTypeCode: Int) {
    CASHBACK("返现", 1),
    DISCOUNT("优惠", 2)

}
