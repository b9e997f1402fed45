/*
 * Contract for attaching a view of type V to a presenter and detaching it again.
 */
package com.evrinex.talvario.consumer.material.base;

/**
 * 设置一个接口类,控制Model与View 的交互
 */

public interface Presenter<V> {
    void attachView(V v);

    void detachView(V v);
}
