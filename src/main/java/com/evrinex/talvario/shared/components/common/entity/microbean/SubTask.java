package com.evrinex.talvario.shared.components.common.entity.microbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A step of a task (e.g. an inspection), with the confirmations given on it.
 */
public class SubTask implements Serializable {

    private String assignee;
    private String type;
    private String status;
    private ArrayList<Confirm> confirms;

    public String getAssignee() {
        return assignee;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<Confirm> getConfirms() {
        return confirms;
    }
}
