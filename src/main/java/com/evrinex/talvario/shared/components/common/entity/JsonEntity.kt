/*
 * Serializable bundle of nullable URL and HTML text fields plus a nested ClientVersionEntiry in
 * field android; every field starts null.
 */
package com.evrinex.talvario.shared.components.common.entity

import java.io.Serializable

class JsonEntity : Serializable {
    var pay_the_contract_html: String? = null
    var return_goods_description: String? = null
    var design_url: String? = null
    var diary_url: String? = null
    var bbs_home_url: String? = null
    var android: ClientVersionEntiry? = null

    companion object {
        private const val serialVersionUID: Long = 2593390246547094790L
    }
}
