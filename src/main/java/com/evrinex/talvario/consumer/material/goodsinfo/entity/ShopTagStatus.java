package com.evrinex.talvario.consumer.material.goodsinfo.entity;

/**
 * 购物车商品展示状态
 */
public enum ShopTagStatus {
    /**
     * Declaration order sets ordinal(); reordering changes each constant's ordinal.
     */
    UnKnow,             // 初始状态
    EnableDisSelected,  // 此商品有效，但被用户选择不购买
    EnableSelected,     // 此商品有效，已被用户选中
    DisEnable;          // 此商品无效，且不可编辑

}
