package com.evrinex.talvario.shared.components.form.common.entity;

import com.evrinex.talvario.shared.components.form.common.entity.microBean.CheckItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A form of the native form model: made from a map by FormFactory (the map's "category" picks the
 * subclass), it holds the check items and their feedback. Subclasses turn the feedback into a result.
 */
public class SHForm implements Serializable {

    protected HashMap extras;
    private ArrayList<CheckItem> checkItems = new ArrayList<>();
    private String typeDict;
    private String formTemplateId;
    private int status;

    public SHForm(HashMap extras) {
        this.extras = extras;
    }

    public ArrayList<CheckItem> getCheckItems() {
        return checkItems;
    }

    public String getTypeDict() {
        return typeDict;
    }

    public String getFormTemplateId() {
        return formTemplateId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The form's result text; a plain form has none.
     */
    public String getFormResult() {
        return "";
    }
}
