/*
 * Chooses the SHForm subclass to build from the "category" entry of the extras map, and hands the
 * whole map to its constructor.
 */
package com.evrinex.talvario.shared.components.form.common.uitity;

import com.evrinex.talvario.shared.components.form.common.entity.SHForm;
import com.evrinex.talvario.shared.components.form.common.entity.categoryForm.SHInspectionForm;
import com.evrinex.talvario.shared.components.form.common.entity.categoryForm.SHMaterialForm;
import com.evrinex.talvario.shared.components.form.common.entity.categoryForm.SHPatrolForm;
import com.evrinex.talvario.shared.components.form.common.entity.categoryForm.SHPrecheckForm;

import java.util.HashMap;

/**
 * Form工厂用来根据Map初始化各项Form事务
 */

public class FormFactory {

    /**
     * 根据Map信息构建对应的模型Form
     * @param extras 提供Form所需的信息
     * @param <T> 对应模型类型
     * @return 返回所需要的模型Form对象
     */
    public static <T extends SHForm> T createCategoryForm(HashMap extras) {
        T form = null;
        // The value is cast to String, so a non-String category throws ClassCastException. A
        // missing key or an unlisted value falls through to a plain SHForm.
        String category = (String)extras.get("category");
        if ("inspection".equals(category)) {
            // The cast to T is unchecked. If the caller's T differs from the class built here, the
            // ClassCastException comes at the caller's assignment, not here.
            form = (T) new SHInspectionForm(extras);
        } else if ("material".equals(category)) {
            form = (T) new SHMaterialForm(extras);
        } else if ("patrol".equals(category)) {
            form = (T) new SHPatrolForm(extras);
        } else if ("precheck".equals(category)) {
            form = (T) new SHPrecheckForm(extras);
        } else {
            form = (T) new SHForm(extras);
        }
        return form;
    }


}
