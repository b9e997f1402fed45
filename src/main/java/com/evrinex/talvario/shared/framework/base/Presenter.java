package com.evrinex.talvario.shared.framework.base;

/**
 * Unlike BasePresenter, attach and detach both take the view instance.
 */
public interface Presenter<V> {
    /**
     * Binds presenter with a view when resumed. The Presenter will perform initialization here.
     *
     * @param view the view associated with this presenter
     */
    void attachView(V view);

    /**
     * Drops the reference to the view when destroyed
     */
    void detachView(V view);
}
