/*
 * Push notification target kinds; Unknown comes first, with ordinal zero.
 */
package com.evrinex.talvario.shared.components.jpush;

public enum SHPushTargetType {

    Unknown,

    ChatList,

    Dashboard,

    ProjectDetail,

    ProjectProgress,

    TaskDetail,

    IssueList,

    ProjectIssue,

    /**
     * 巡检列表
     */
    Patrol,
}
