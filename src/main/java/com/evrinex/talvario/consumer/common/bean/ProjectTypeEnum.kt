/*
 * Maps demand types to codes 5 to 7; value() returns the code as text, so CUSTOM gives "7".
 */
package com.evrinex.talvario.consumer.common.bean

/**
 * 需求类型定义
 */
enum class ProjectTypeEnum(val projectTypeName: String, val projectTypeCode: Int) {
    PACKAGE("套餐", 5),
    OTHERS("其它", 6),
    CUSTOM("个性定制", 7);

    fun value(): String {
        return projectTypeCode.toString()
    }

    companion object {
        /**
         * Linear search by code; a code outside 5 to 7 yields an empty string.
         */
        fun getNameByCode(code: Int): String {
            for (type in ProjectTypeEnum.values()) {
                if (type.projectTypeCode == code) {
                    return type.projectTypeName
                }
            }

            return ""
        }
    }
}
