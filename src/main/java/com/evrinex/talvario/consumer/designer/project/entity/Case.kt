/*
 * Immutable asset and quote record with value equality; Serializable so Java serialization can
 * write it.
 */
package com.evrinex.talvario.consumer.designer.project.entity

import java.io.Serializable

data class Case(
    val pkgName: String,
    val isFinally: Boolean,
    val assetId: String,
    val assetName: String,
    val imageUrl: String,
    val quoteId: String
) : Serializable
