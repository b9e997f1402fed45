/*
 * Carries one drawing quote: design, drawing files, status code and label, and two amounts.
 */
package com.evrinex.talvario.consumer.designer.project.entity

import java.io.Serializable

/**
 * Java serialization needs DrawingFile to be serializable too.
 */
class DrawingPriceDetail(
    val createDate: String,
    val quoteId: String,
    val designId: String,
    val designName: String,
    val designCoverImg: String,
    val files: List<DrawingFile>,
    val remark: String,
    val status: String,
    val statusName: String,
    val pkgName: String,
    val amount: Double,
    val quoteAmount: Double
) : Serializable
