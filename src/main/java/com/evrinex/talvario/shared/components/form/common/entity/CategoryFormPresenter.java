package com.evrinex.talvario.shared.components.form.common.entity;

/**
 * 定义Form分类接口
 */

public interface CategoryFormPresenter {

    /**
     * 返回Form表单类型
     */
    String formType();

    /**
     * 返回Form表单分类
     */
    String formCategory();
}
