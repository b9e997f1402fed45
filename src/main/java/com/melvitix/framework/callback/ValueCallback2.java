/*
 * Generic callback that receives a call's result as an untyped Object.
 */
package com.melvitix.framework.callback;

/**
 * 用于返回调用结果的回调
 */
 public interface ValueCallback2 {
     void onValue(Object value);
 }
