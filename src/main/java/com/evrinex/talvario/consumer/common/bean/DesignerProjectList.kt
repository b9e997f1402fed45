package com.evrinex.talvario.consumer.common.bean

import java.io.Serializable

/**
 * 设计师空间分页的
 *
 */
data class DesignerProjectList(
     val limit: Int,
     val offset: Int,
     val count: Int,
     val demands: ArrayList<Demand>) : Serializable
