/*
 * Loading-indicator base tied to an Activity; both hooks do nothing until a subclass overrides
 * them.
 */
package com.evrinex.talvario.consumer.common.base

import android.app.Activity

open class BaseLoadingView(val mContext: Activity) {
    open fun showLoading(){}
    open fun hideLoading(isSuccess:Boolean){}
}
