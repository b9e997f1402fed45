package com.evrinex.talvario.consumer.uielements.stepview.bean;

/**
 * One step of a HorizontalStepView: its label and its state. State 0 marks the step the process
 * stands at (attention icon), 1 a step shown as done (complete icon), anything else a step not
 * reached yet (default icon).
 */
public class StepBean {
    public static final int STEP_UNDO = -1;
    public static final int STEP_CURRENT = 0;
    public static final int STEP_COMPLETED = 1;

    private String name;
    private int state;

    public StepBean(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
