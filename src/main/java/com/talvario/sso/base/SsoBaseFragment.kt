/*
 * Abstract fragment base that launches activities with the slide-in animation and caches views by
 * id. It clears the cache whenever its view is destroyed, so lookups never return views from an
 * old hierarchy.
 */
package com.talvario.sso.base

import android.content.Intent
import android.view.View

import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.talvario.sso.ui.startSlideIn

abstract class SsoBaseFragment : BaseFragment(), View.OnClickListener {

    /**
     * A null intent throws before startSlideIn runs.
     */
    override fun startActivity(intent: Intent?) = startSlideIn(activity, intent!!)

    /**
     * The fragment's view; throws while it has none (the support library's Fragment lacks it).
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View")

    private var viewCache: HashMap<Int, View?>? = null
    open fun <T : View?> findCachedViewById(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            // Before the view exists, returns null without caching anything.
            val root = this.view ?: return null
            view = root.findViewById<View>(id)
            viewCache !![id] = view
        }
        return view as T?
    }

    open fun clearViewCache() {
        if (viewCache != null) viewCache !!.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
