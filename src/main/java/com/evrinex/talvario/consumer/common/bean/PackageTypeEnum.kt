/*
 * Maps package display names to integer codes, with DEFAULT at -1 and CUSTOM at 0.
 */
package com.evrinex.talvario.consumer.common.bean

enum class PackageTypeEnum (val packageTypeName: String, val packageTypeCode: Int) {
    DEFAULT("套餐", -1),
    CUSTOM("个性化", 0),
    BEISHU("北舒套餐", 1),
    XIJING("西境套餐", 2),
    NANYUN("南韵套餐", 3),
    DONGJIE("东捷套餐", 4);
}
