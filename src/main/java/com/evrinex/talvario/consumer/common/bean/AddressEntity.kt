package com.evrinex.talvario.consumer.common.bean

import java.io.Serializable

/**
 * The district package (MDM /district/package): a flat list of provinces, cities and districts,
 * each pointing at its parent by parentId (provinces have parent "100000").
 */
class AddressEntity : Serializable {
    var count: Int = 0
    var results: List<ResultsBean>? = null

    class ResultsBean : Serializable {
        var id: String = ""
        var name: String = ""
        var parentId: String = ""
    }
}
