/*
 * Generic callback with a success value of type T and an error value of type V.
 */
package com.evrinex.talvario.shared.components.common.listener;

/**
 * 回调类接口
 */

public interface ResponseCallback<T,V> {
    void onSuccess(T t);
    void onError(V v);
}
