package com.evrinex.talvario.consumer.designer.project.entity

import java.io.Serializable

/**
 * One file (drawing) of a design's drawing-price detail.
 */
class DrawingFile(
    val fileName: String?,
    val fileUrl: String?
) : Serializable
