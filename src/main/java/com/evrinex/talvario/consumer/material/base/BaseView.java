/*
 * Generic view contract for showing and hiding a loading indicator.
 */
package com.evrinex.talvario.consumer.material.base;

/**
 * 显示层
 */

public interface BaseView<T> {
    void showLoading();

    void hideLoading();
}
