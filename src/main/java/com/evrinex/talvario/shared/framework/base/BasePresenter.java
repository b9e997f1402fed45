/*
 * Presenter contract: start begins its work and detachView releases the view.
 */
package com.evrinex.talvario.shared.framework.base;

public interface BasePresenter<T> {
    void start();

    void detachView();
}
