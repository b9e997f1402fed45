/*
 * Serializable holder for one model room's cover, amount, area, house type, style and panorama
 * link, all nullable strings.
 */
package com.evrinex.talvario.consumer.consumer.decoration.entity

import java.io.Serializable

class Model_room : Serializable {
    var cover: String? = null
    var decoration_amount: String? = null
    var house_area: String? = null
    var house_type: String? = null
    var panorama_link: String? = null
    var style: String? = null
}
