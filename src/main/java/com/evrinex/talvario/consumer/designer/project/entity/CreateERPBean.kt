package com.evrinex.talvario.consumer.designer.project.entity

/**
 * The form of a new ERP project (CreateErpProjectFragment), sent as JSON to /demand/createErp/{projectId}:
 * the owner, the region (names and codes), community, address, the designer's mobile and the serving store's code.
 */
class CreateERPBean {
    var customerName: String? = null
    var phoneNum: String? = null
    var province: String? = null
    var provinceCode: String? = null
    var city: String? = null
    var cityCode: String? = null
    var district: String? = null
    var districtCode: String? = null
    var community: String? = null
    var address: String? = null
    var designer: String? = null
    var serviceStore: String? = null
}
