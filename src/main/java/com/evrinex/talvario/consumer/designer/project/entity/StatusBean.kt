/*
 * Both fields are nullable and stay null until a caller assigns them.
 */
package com.evrinex.talvario.consumer.designer.project.entity

class StatusBean {


    var success: Boolean? = null
    var assetId: String? = null
}
