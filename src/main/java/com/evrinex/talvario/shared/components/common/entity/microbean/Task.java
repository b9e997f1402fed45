/*
 * Read-only view of one plan task as Gson parses it; the list getters return the parsed lists
 * themselves, so a change made through them changes the task.
 */
package com.evrinex.talvario.shared.components.common.entity.microbean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One task of a project plan, with its sub tasks and forms.
 */
public class Task implements Serializable {

    @SerializedName("task_id")
    private String taskId;
    @SerializedName("project_id")
    private String projectId;
    private String name;
    private String assignee;
    private String status;
    /**
     * is_milestone maps to milestone; a missing key leaves it false.
     */
    @SerializedName("is_milestone")
    private boolean milestone;
    /**
     * sub_tasks maps here; a missing key leaves the list null rather than empty.
     */
    @SerializedName("sub_tasks")
    private ArrayList<SubTask> subTasks;
    private ArrayList<Form> forms;
    /**
     * sort_time and planning_time are separate spans; either is null when its key is absent from
     * the JSON.
     */
    @SerializedName("sort_time")
    private TaskTime sortTime;
    @SerializedName("planning_time")
    private TaskTime planningTime;

    public String getTaskId() {
        return taskId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getName() {
        return name;
    }

    public String getAssignee() {
        return assignee;
    }

    public String getStatus() {
        return status;
    }

    public boolean isMilestone() {
        return milestone;
    }

    public ArrayList<SubTask> getSubTasks() {
        return subTasks;
    }

    public ArrayList<Form> getForms() {
        return forms;
    }

    public TaskTime getSortTime() {
        return sortTime;
    }

    public TaskTime getPlanningTime() {
        return planningTime;
    }
}
