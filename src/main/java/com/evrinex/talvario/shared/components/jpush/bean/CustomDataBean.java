package com.evrinex.talvario.shared.components.jpush.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 自定义字段
 */
public class CustomDataBean implements Serializable {

    /**
     * event : "task.created" | "task.assigned" | "task.unassigned" | "task.updated" | "task.deleted" | "task.comment.created" | "task.comment.replied"
     *         | "task_reference.created" | "task_reference.updated" | "task_reference.deleted" | "issue.created" | "issue.updated" | "issue.deleted"
     *         | "issue.reply.created" | "issue.reply.updated" | "issue.reply.deleted" | "raw_image_reference.created" | "raw_image_reference.updated"
     *         | "raw_image_reference.deleted" | "bubble.created" | "bubble.updated" | "bubble.deleted" | "software_application.added" | "software_application.removed"
     */
    @SerializedName("event")
    public String event;

    /**
     * event_category : "task" | "task_comment" | "task_reference" | "issue" | "issue_response" | "raw_image_reference" | "bubble" | "software_application"
     */
    @SerializedName("event_category")
    public String eventCategory;

    /**
     * 受事件影响的实体 ID
     */
    @SerializedName("entity_id")
    public String entityId;

    /**
     * 受事件影响的项目 ID
     */
    @SerializedName("project_id")
    public String projectId;

    /**
     * 任务 ID
     */
    @SerializedName("task_id")
    public String taskId;
}
