package com.evrinex.talvario.shared.components.form.common.entity.microBean;

import java.io.Serializable;

/**
 * The feedback on a check item: the index of the chosen option.
 */
public class FormFeedBack implements Serializable {

    private int currentCheckIndex;

    public int getCurrentCheckIndex() {
        return currentCheckIndex;
    }
}
