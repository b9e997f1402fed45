package com.evrinex.talvario.shared.components.issue.entity;

/**
 * Issue counts per category, one int each. The block below shows the JSON keys with sample zero
 * values.
 */
public class IssueBean {

    /**
     * unresolved : 0
     * follow : 0
     * disclosable : 0
     * feedback : 0
     * today : 0
     * overdue : 0
     * praise : 0
     * speak : 0
     * resolved : 0
     */

    public int unresolved;     //待处理
    public int follow;         //我关注的
    public int disclosable;    //可公开访问
    public int feedback;       //我反馈的
    public int today;          //今天到期
    public int overdue;        //过期
    public int praise;         //我点赞的
    public int speak;          //我发布的
    public int resolved;       //已解决

}
