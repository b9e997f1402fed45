package com.evrinex.talvario.shared.components.form.common.entity.categoryForm;

import com.evrinex.talvario.shared.components.form.common.entity.SHForm;

import java.util.HashMap;

/**
 * The form FormFactory makes for the category "patrol".
 */
public class SHPatrolForm extends SHForm {

    public SHPatrolForm(HashMap extras) {
        super(extras);
    }
}
