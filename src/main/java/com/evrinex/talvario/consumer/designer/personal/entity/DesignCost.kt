/*
 * Serializable holder for a nullable RelateInformationList list, null until a caller assigns it.
 */
package com.evrinex.talvario.consumer.designer.personal.entity

import java.io.Serializable

class DesignCost : Serializable {

    var relateInformationList: List<RelateInformationList>? = null

}
