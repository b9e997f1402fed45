package com.talvario.malllib.goodsinfo.entity;

/**
 * State of one attribute value tag; in ShopTagAdapter only DisEnable values are kept out of click
 * handling.
 */
public enum ShopTagStatus {
    UnKnow, // 默认状态
    EnableDisSelected, // 可用未选中
    EnableSelected, // 可用被选中
    DisEnable // 不可用
}
