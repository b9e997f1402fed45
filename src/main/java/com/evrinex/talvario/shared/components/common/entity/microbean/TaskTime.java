package com.evrinex.talvario.shared.components.common.entity.microbean;

import java.io.Serializable;

/**
 * A task's span in the schedule: start and completion as ISO 8601 date strings.
 */
public class TaskTime implements Serializable {

    private String start;
    private String completion;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getCompletion() {
        return completion;
    }

    public void setCompletion(String completion) {
        this.completion = completion;
    }
}
