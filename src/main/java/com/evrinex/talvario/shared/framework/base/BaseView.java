/*
 * View contract for showing and hiding a loading indicator.
 */
package com.evrinex.talvario.shared.framework.base;

public interface BaseView<T> {
    void showLoading();

    void hideLoading();
}
