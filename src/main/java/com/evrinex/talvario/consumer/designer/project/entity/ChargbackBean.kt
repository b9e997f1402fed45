/*
 * Holds a chargeback response message together with its data.
 */
package com.evrinex.talvario.consumer.designer.project.entity

class ChargbackBean {

    var message: String? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var data: ChargbackData
}
