/*
 * Maps a Gson-parsed object: the keys "_link" and "main_projects" map to link and mainProjects,
 * while count, limit, offset and date keep their own names.
 */
package com.evrinex.talvario.consumer.consumer.project.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConsumerProjectList implements Serializable {

    @SerializedName("_link")
    public Object link;
    public int count;
    public int limit;
    public int offset;
    public long date;

    @SerializedName("main_projects")
    public List<MainProject> mainProjects;

}
