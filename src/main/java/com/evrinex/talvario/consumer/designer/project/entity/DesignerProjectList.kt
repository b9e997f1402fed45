/*
 * One page of DesignerProject items with a count and the offset and limit.
 */
package com.evrinex.talvario.consumer.designer.project.entity

data class DesignerProjectList(val count: Int, val offset: Int, val limit: Int, val data: List<DesignerProject>)
