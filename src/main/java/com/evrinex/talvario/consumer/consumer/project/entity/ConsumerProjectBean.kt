package com.evrinex.talvario.consumer.consumer.project.entity

/**
 * 消费者查询购买的方案列表
 */
data class ConsumerProjectBean(
        val count: Int,
        val limit: Int,
        val offset: Int,
        val data: List<ConsumerProject>
)
