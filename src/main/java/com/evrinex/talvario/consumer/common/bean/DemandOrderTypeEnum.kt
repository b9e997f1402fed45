/*
 * Demand order types that pair a display name with a numeric code. Names can be listed together
 * and mapped back to their codes.
 */
package com.evrinex.talvario.consumer.common.bean

enum class DemandOrderTypeEnum(val orderTypeName: String, val orderTypeCode: Int) {
    EARNEST("定金", 2),
    FIRST_FEE("装修款首款", 3),
    MATERIAL("主材预存款", 10);

    companion object {
        /**
         * Returns names in declaration order, so the first entry is EARNEST's name.
         */
        fun getDemandOrderTypeNames(): List<String> {
            val names = ArrayList<String>()
            values().forEach {
                names.add(it.orderTypeName)
            }
            return names
        }

        fun getCodeByName(name: String?): Int {
            // A null or unknown name returns 0, which matches no entry's code.
            return values().firstOrNull { it.orderTypeName == name }?.orderTypeCode ?: 0
        }
    }
}
