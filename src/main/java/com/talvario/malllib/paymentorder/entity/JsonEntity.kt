/*
 * Serializable holder of nullable text and URL fields plus a nested ClientVersionEntiry; every
 * field stays null until assigned.
 */
package com.talvario.malllib.paymentorder.entity

import java.io.Serializable

class JsonEntity: Serializable {
    var return_goods_description: String? = null
    var pay_the_contract_html: String? = null
    var bbs_home_url: String? = null
    var design_url: String? = null
    var diary_url: String? = null
    var android: ClientVersionEntiry? = null
}
