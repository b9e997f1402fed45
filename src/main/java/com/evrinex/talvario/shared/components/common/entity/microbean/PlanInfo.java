package com.evrinex.talvario.shared.components.common.entity.microbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A construction project's plan: its tasks in plan order.
 */
public class PlanInfo implements Serializable {

    private ArrayList<Task> tasks;

    public ArrayList<Task> getTasks() {
        return tasks;
    }
}
