package com.evrinex.talvario.consumer.material.search.model.entity;

/**
 * 关闭搜索页面的参数
 */
public class CloseSearchResultArgs {
}
