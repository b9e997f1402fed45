/*
 * Extension helpers that start an activity of the given class and pass an optional Bundle nested
 * under the "bundle" extra.
 */
@file:JvmName("ActivityExKt")

package com.talvario.malllib.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.evrinex.talvario.shared.framework.fragment.BaseFragment

inline fun <reified T> Activity.start(clazz: Class<T>,bundle: Bundle?=null){
    var intent= Intent(this,clazz)
    intent.putExtra("bundle",bundle)
    startActivity(intent)
}

inline fun <reified T> BaseFragment.start(clazz: Class<T>,bundle: Bundle?=null){
    var intent= Intent(activity,clazz)
    intent.putExtra("bundle",bundle)
    // Throws if the fragment is not attached to an activity.
    activity!!.startActivity(intent)
}
