/*
 * Maps house types to integer codes, new house 1 and old house 0; the companion lists the display
 * names and turns a chosen name back into its code.
 */
package com.evrinex.talvario.consumer.common.bean

enum class HouseTypeEnum private constructor(private val houseTypeName: String, private val houseTypeCode: Int) {
    NEW_HOUSE("新房", 1), //demand 需求里面新房地址是numInt ==1 的code
    OLD_HOUSE("老房", 0);

    companion object {
        val houseTypeNames: List<String>
            get() {
                val houseTypeNames = ArrayList<String>(values().size)
                for (houseTypeEnum in values()) {
                    houseTypeNames.add(houseTypeEnum.houseTypeName)
                }
                return houseTypeNames
            }

        fun getCodeByName(houseName: String): Int {
            for (houseTypeEnum in values()) {
                if (houseName == houseTypeEnum.houseTypeName) {
                    return houseTypeEnum.houseTypeCode
                }
            }
            // An unmatched name falls back to NEW_HOUSE, so the result is 1 rather than an error.
            return NEW_HOUSE.houseTypeCode
        }
    }
}
