/*
 * Pairs room layout display names with string codes that match each constant's name, such as L2B1
 * for 二居一卫; the companion lists the names for selection and turns a chosen name back into its
 * code.
 */
package com.evrinex.talvario.consumer.common.bean

enum class RoomTypeEnum {
    L0B0("零居", "L0B0"),
    L1B1("一居一卫", "L1B1"),
    L2B1("二居一卫", "L2B1"),
    L2B2("二居二卫", "L2B2"),
    L3B1("三居一卫", "L3B1"),
    L3B2("三居二卫", "L3B2"),
    L4B2("四居二卫", "L4B2");

    private var roomTypeName: String? = null
    private var roomTypeCode: String? = null

    private constructor(roomTypeName: String, roomTypeCode: String) {
        this.roomTypeName = roomTypeName
        this.roomTypeCode = roomTypeCode
    }

    companion object {

        /**
         * Built fresh on each read, in declaration order with L0B0 first.
         */
        val roomTypeNames: List<String?>
            get() {
                val roomTypeNames = ArrayList<String?>(RoomTypeEnum.values().size)
                for (roomTypeEnum in RoomTypeEnum.values()) {
                    roomTypeNames.add(roomTypeEnum.roomTypeName)
                }
                return roomTypeNames
            }

        /**
         * Exact string match; an unknown name returns an empty string, while HouseTypeEnum falls
         * back to a default instead.
         */
        fun getCodeByName(roomName: String): String {
            for (roomTypeEnum in RoomTypeEnum.values()) {
                if (roomName == roomTypeEnum.roomTypeName) return roomTypeEnum.roomTypeCode ?: ""
            }
            return ""
        }
    }
}
