/*
 * Wraps the record list that RecommendPresenterImpl parses from response JSON.
 */
package com.evrinex.talvario.consumer.consumer.personal.entity

class RecommendRecordList constructor(val list: List<RecommendRecord>){


}
