/*
 * Serializable profile pairing the basic data with the Extension values.
 */
package com.evrinex.talvario.consumer.consumer.personal.entity

import java.io.Serializable

class UserInfo : Serializable {

    var basic : Basic? = null
    var extension : Extension? = null

}
