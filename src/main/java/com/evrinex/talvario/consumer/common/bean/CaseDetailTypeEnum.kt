/*
 * Case source kinds; only sourceCode, a numeric string, is kept as a property.
 */
package com.evrinex.talvario.consumer.common.bean

enum class CaseDetailTypeEnum(sourceName: String, val sourceCode: String) {
    FROM_LIST("索引", "1"),//列表
    FROM_DETAIL("3d", "2")
}
