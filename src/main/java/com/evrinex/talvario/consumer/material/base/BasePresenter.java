/*
 * Generic presenter contract with one start call and one detachView call.
 */
package com.evrinex.talvario.consumer.material.base;

/**
 * 方法控制层
 */

public interface BasePresenter<T> {

    void start();

    void detachView();
}
