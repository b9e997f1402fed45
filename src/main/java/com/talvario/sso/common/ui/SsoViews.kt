package com.talvario.sso.common.ui

import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.EditText
import com.talvario.sso.base.SsoBaseFragment
import com.talvario.sso.ui.launch
import com.talvario.sso.ui.launchWithPage

/**
 * View helpers of the sign-in fragments.
 */
@ColorInt
fun SsoBaseFragment.getColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(activity!!, colorRes)

/** The trimmed text of the field. */
fun EditText.getTextEx(): String = text.toString().trim()

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

/** Opens the screen with the slide-in animation. */
inline fun <reified T : Any> SsoBaseFragment.startSlideIn(cls: Class<T>) = launch(this, cls)

/** Opens the screen at the given page (the int extra "page"). */
inline fun <reified T : Any> SsoBaseFragment.startSlideIn(cls: Class<T>, page: Int) = launchWithPage(this, cls, page)
