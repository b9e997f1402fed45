/*
 * Plain data holder for a followed designer, with every field kept as a public string.
 */
package com.evrinex.talvario.consumer.common.decorationdesigners.entity;

/**
 * 关注设计师bean
 */

public class FollowingDesignerBean {

    public String is_real_name;
    public String follows;
    public String hs_uid;
    public String avatar;
    public String nick_name;
    public String member_id;
}
