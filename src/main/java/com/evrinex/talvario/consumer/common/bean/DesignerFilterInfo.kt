package com.evrinex.talvario.consumer.common.bean

/**
 * DES:筛选器设计师实体
 */
data class DesignerFilterInfo(
     val costsList: ArrayList<DesignerFilter>,
     val experiencesList: ArrayList<DesignerFilter>,
     val stylesList: ArrayList<DesignerFilter>
)
