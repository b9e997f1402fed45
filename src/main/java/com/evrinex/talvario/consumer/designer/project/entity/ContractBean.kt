package com.evrinex.talvario.consumer.designer.project.entity

/**
 * The contract entered for a project (ContractInputFragment), sent as JSON to /demand/contract:
 * the ids, the owner and the house, the region (names and codes), the dates, work days, weekend
 * work flag (1 works on weekends), remark and the contract amount.
 */
class ContractBean {
    var erpId: String? = null
    var projectId: String? = null
    var name: String? = null
    var mobile: String? = null
    var houseSize: String? = null
    var roomType: String? = null
    var houseType: String? = null
    var province: String? = null
    var provinceCode: String? = null
    var city: String? = null
    var cityCode: String? = null
    var district: String? = null
    var districtCode: String? = null
    var community: String? = null
    var address: String? = null
    var signDate: String? = null
    var startDate: String? = null
    var completeDate: String? = null
    var proNumber: String? = null
    var weekendConstruct: Int = 0
    var remark: String? = null
    var amount: String? = null
}
