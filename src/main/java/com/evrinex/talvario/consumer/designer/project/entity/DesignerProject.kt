/*
 * Plain data for one project row, with types and status kept as raw Int codes; unlike its sibling
 * entities it is not Serializable.
 */
package com.evrinex.talvario.consumer.designer.project.entity

data class DesignerProject(val assetId: String, val projectId: String, val projectType: Int, val publishTime: String, val pkgType: Int,
                           val pkgName: String, val status: Int, val statusName: String,val name: String, val phone: String, val address: String, val pkgViewFlag: Int)
