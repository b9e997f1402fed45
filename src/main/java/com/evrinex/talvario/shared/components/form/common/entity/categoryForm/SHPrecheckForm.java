package com.evrinex.talvario.shared.components.form.common.entity.categoryForm;

import com.evrinex.talvario.shared.components.form.common.entity.SHForm;

import java.util.HashMap;

/**
 * The form FormFactory makes for the category "precheck".
 */
public class SHPrecheckForm extends SHForm {

    public SHPrecheckForm(HashMap extras) {
        super(extras);
    }
}
