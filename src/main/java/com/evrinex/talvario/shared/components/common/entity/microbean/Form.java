package com.evrinex.talvario.shared.components.common.entity.microbean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A form attached to a task, by id and category (inspection, precheck, material, patrol...).
 */
public class Form implements Serializable {

    @SerializedName("form_id")
    private String formId;
    private String category;

    public String getFormId() {
        return formId;
    }

    public String getCategory() {
        return category;
    }
}
