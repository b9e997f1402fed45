/*
 * Maps designer project codes, held as numeric strings, to display labels; parse compares an
 * incoming code against each constant's code to choose a label.
 */
package com.evrinex.talvario.consumer.common.bean

 enum class DesignerProjectType(private val projectType: String) {

    NONE("0"),
    MASTER("1"),
    STUDIO("2"),
    FEATURED("3"),
    ELITE("4"),
    PACKAGE("5"),
    OTHERS("6"),
    CUSTOM("7");

    /**
     * Exposes the private code so parse can match against it.
     */
    fun value(): String {
        return projectType
    }

    companion object {
        /**
         * Matching is exact string equality, so "01" or " 1" falls to the else branch; NONE ("0")
         * has no branch and gets the same default label as unknown codes.
         */
        fun parse(value: String): String {
            return when (value) {
                MASTER.value() -> {
                    "大师"
                }
                STUDIO.value() -> {
                    "工作室"
                }
                FEATURED.value() -> {
                    "精选"
                }
                ELITE.value() -> {
                    "竞优"
                }
                PACKAGE.value() -> {
                    "套餐"
                }
                OTHERS.value() -> {
                    "其它"
                }
                CUSTOM.value() -> {
                    "个性定制"
                }
                else->"设计师"
            }
        }
    }
}
