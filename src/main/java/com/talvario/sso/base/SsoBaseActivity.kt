/*
 * Abstract base for the SSO activities. onCreate sets the status bar and window before calling the
 * superclass, then installs swipe-back and registers the activity with ActivityStack. The
 * swipe-back setup pairs with the SwipeBackHelper calls in onPostCreate and onDestroy, and all
 * three are gated by isSwipeBackEnabled, so that method should return a stable value. Launches and
 * finishes add slide animations, and a touch outside the focused edit text hides the keyboard.
 */
package com.talvario.sso.base

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.evrinex.talvario.shared.framework.base.BaseActivity
import com.jude.swipbackhelper.SwipeBackHelper
import com.talvario.sso.Resources2.SsoAnimR
import com.talvario.sso.Resources2.SsoColorR
import com.talvario.sso.Resources2.SsoDrawableBackR
import com.talvario.sso.Resources2.SsoDrawableR
import com.talvario.sso.Resources2.SsoIdR
import com.talvario.sso.page.KeyboardUtils
import com.talvario.sso.session.ActivityStack
import com.talvario.sso.ui.*

abstract class SsoBaseActivity : BaseActivity() {

    abstract fun getLayoutId(): Int
    abstract fun isSwipeBackEnabled(): Boolean

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarColor(this, getLayoutId())
        setStatusBarDark(this, true)
        setupWindowFlags(this)

        super.onCreate(savedInstanceState)

        setupSwipeBack(this)

        ActivityStack.getInstance().addActivity(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (isSwipeBackEnabled()) SwipeBackHelper.onPostCreate(this)
    }

    // Sends every one-argument launch through startSlideIn, which calls the two-argument
    // startActivity and so never re-enters this override; a null intent throws.
    override fun startActivity(intent: Intent?) = startSlideIn(this, intent!!)

    override fun finish() {
        super.finish()
        if (hasOtherTasks(this)) {
            // The slide-out exit animation is added only when more than one running task is
            // reported.
            overridePendingTransition(0, SsoAnimR.sso_slide_out_right)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isSwipeBackEnabled()) SwipeBackHelper.onDestroy(this)
    }

    fun showTitle(text: String?) = applyToolbar(false, text)

    // A true isNavIcon uses icon_back and false uses back_grey, and either icon finishes the
    // activity. A non-empty title shows the title and divider line on a colored toolbar, while a
    // null or empty title hides both and makes the toolbar transparent.
    fun applyToolbar(isNavIcon: Boolean, title: String?) {
        val toolbar: Toolbar? = find(SsoIdR.ssoToolbar)
        val ssoTitle: TextView? = find(SsoIdR.ssoTiTle)
        val line: View = find(SsoIdR.ssoLine)
        // Leaves the toolbar untouched when the layout lacks the toolbar or title view.
        if (toolbar == null || ssoTitle == null) return

        if (isNavIcon) {
            toolbar.setNavigationIcon(SsoDrawableR.icon_back)
        } else {
            toolbar.setNavigationIcon(SsoDrawableBackR.back_grey)
        }
        toolbar.setNavigationOnClickListener { finish() }

        if (!TextUtils.isEmpty(title)) {
            ssoTitle.visibility = View.VISIBLE
            line.visibility = View.VISIBLE
            ssoTitle.text = title
            toolbar.setBackgroundColor(colorOf(this, SsoColorR.sso_bg_color))
        } else {
            ssoTitle.visibility = View.GONE
            line.visibility = View.GONE
            toolbar.setBackgroundColor(colorOf(this, SsoColorR.sso_transparent))
        }
    }

    fun replaceFragment(manager: FragmentManager?, fragment: Fragment) {
        val ft = manager!!.beginTransaction()
        ft.replace(SsoIdR.fragment_sso_user, fragment)
        ft.commit()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the initial touch-down is checked, and the event is always passed on to the
        // superclass afterwards.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (KeyboardUtils.isTouchOutsideEditText(v, ev)) {
                KeyboardUtils.hideKeyboard(this, v!!.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    // The id-to-view cache is created lazily. A null lookup is stored, but it is searched for
    // again on the next call.
    private var viewCache: HashMap<Int, View?>? = null
    open fun <T : View?> findCachedViewById(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        // Unchecked cast: asking for the wrong view type fails at the caller, not here.
        return view as T
    }
}
