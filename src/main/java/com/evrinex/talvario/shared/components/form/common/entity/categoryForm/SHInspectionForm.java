package com.evrinex.talvario.shared.components.form.common.entity.categoryForm;

import com.evrinex.talvario.shared.components.form.common.entity.SHForm;

import java.util.HashMap;

/**
 * The form FormFactory makes for the category "inspection".
 */
public class SHInspectionForm extends SHForm {

    public SHInspectionForm(HashMap extras) {
        super(extras);
    }
}
