/*
 * Parsed by loadFollowList and handed to saveFollowIds: the favorite ids and their total.
 */
package com.evrinex.talvario.consumer.designer.material.model.entity;

/**
 * 喜爱的ids列表
 */
public class FollowListBean extends BaseBean {
    public String[] items;
    public int total;
}
