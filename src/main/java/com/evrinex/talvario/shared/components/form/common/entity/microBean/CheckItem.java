package com.evrinex.talvario.shared.components.form.common.entity.microBean;

import java.io.Serializable;

/**
 * One check item of a form: its type (e.g. "hidden") and the feedback given on it.
 */
public class CheckItem implements Serializable {

    private String itemType;
    private FormFeedBack formFeedBack;

    public String getItemType() {
        return itemType;
    }

    public FormFeedBack getFormFeedBack() {
        return formFeedBack;
    }
}
