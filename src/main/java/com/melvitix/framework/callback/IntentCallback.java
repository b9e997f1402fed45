/*
 * Callback that receives a call's result as an Android Intent.
 */
package com.melvitix.framework.callback;

import android.content.Intent;

/**
 * 以Intent返回调用结果的回调方法
 */
public interface IntentCallback {
	public void onResult(Intent intent);
}
