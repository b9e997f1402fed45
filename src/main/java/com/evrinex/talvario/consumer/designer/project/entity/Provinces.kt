package com.evrinex.talvario.consumer.designer.project.entity

import java.io.Serializable

/**
 * A project's region: province, city and district names with their district-package codes. It
 * travels from the project detail to the ERP screens in intent extras.
 */
class Provinces : Serializable {
    var province: String? = null
    var city: String? = null
    var district: String? = null
    var provinceCode: String? = null
    var cityCode: String? = null
    var districtCode: String? = null
}
