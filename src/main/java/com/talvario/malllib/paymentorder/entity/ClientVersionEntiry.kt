/*
 * Serializable holder for one nullable version string, used as JsonEntity's android field.
 */
package com.talvario.malllib.paymentorder.entity

import java.io.Serializable

class ClientVersionEntiry: Serializable {

    var consumerVersionFinance: String? = null

}
