/*
 * Receives the value a page-side handler returns to native code.
 */
package com.melvitix.framework.callback;

/**
 * 客户端调用JS后接收结果的回调方法
 */
public interface ObjectCallback {
	void callback(Object value);
}
