/*
 * Maps payment methods to integer codes, WEIXIN 4 and ALIPAY 6.
 */
package com.evrinex.talvario.consumer.common.bean

enum class PayWayEnum(val payWayName: String, val payWayCode: Int) {
    WEIXIN("微信支付", 4),
    ALIPAY("支付宝支付", 6);

    companion object {
        /**
         * Builds a new list of display names on each read, in declaration order with WEIXIN first.
         */
        val payWays: List<String>
            get() {
                val payWays = ArrayList<String>(values().size)
                for (payWayEnum in values()) {
                    payWays.add(payWayEnum.payWayName)
                }
                return payWays
            }
    }
}
