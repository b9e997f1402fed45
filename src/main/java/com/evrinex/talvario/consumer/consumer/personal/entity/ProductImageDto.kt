/*
 * Holds one product image; RecommendRecord carries a list of these.
 */
package com.evrinex.talvario.consumer.consumer.personal.entity

class ProductImageDto(val image: String) {



}
