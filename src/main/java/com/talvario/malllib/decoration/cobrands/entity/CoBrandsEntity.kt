package com.talvario.malllib.decoration.cobrands.entity

/**
 * One page of co-brand entries, with its offset, limit and count values.
 */
data class CoBrandsEntity(
    val offset: Int,
    val limit: Int,
    val count: Int,
    val rows: List<CoBrandItemEntity>
)
