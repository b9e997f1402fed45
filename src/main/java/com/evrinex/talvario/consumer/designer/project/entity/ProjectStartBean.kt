/*
 * Holds two required ids plus optional text fields, each defaulting to an empty string and mutable
 * after construction.
 */
package com.evrinex.talvario.consumer.designer.project.entity

/**
 * As a data class, equality, hashCode and copy cover all seventeen properties.
 */
data class ProjectStartBean(
    var erpId: String,
    var projectId: String,
    var preDate: String = "",
    var remark: String = "",
    var mobile: String = "",
    var name: String = "",
    var address: String = "",
    var community: String = "",
    var province: String = "",
    var city: String = "",
    var district: String = "",
    var provinceCode: String = "",
    var cityCode: String = "",
    var districtCode: String = "",
    var roomType: String = "",
    var houseType: String = "",
    var houseSize: String = ""
)
