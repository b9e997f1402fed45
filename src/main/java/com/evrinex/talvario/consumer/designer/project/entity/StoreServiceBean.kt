package com.evrinex.talvario.consumer.designer.project.entity

/**
 * The stores that can serve an ERP project (/demand/list/allStore): each store's code and name.
 */
class StoreServiceBean {
    private var storeDTOList: MutableList<StoreBean> = mutableListOf()

    fun getStoreDTOList(): MutableList<StoreBean> = storeDTOList

    class StoreBean {
        var code: String? = null
        var name: String? = null
    }
}
