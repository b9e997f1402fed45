/*
 * One recommend entry: who acted, when, and the product images involved.
 */
package com.evrinex.talvario.consumer.consumer.personal.entity

class RecommendRecord (val name: String, val avatar: String, val sourceType: Int,
                           val inventoryName: String, val baseId: String, val time: String, val productList: List<ProductImageDto>) {



}
