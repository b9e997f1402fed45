package com.talvario.malllib.decoration.cobrands.fragment

import android.view.View
import com.evrinex.talvario.shared.framework.fragment.BaseFragment

/**
 * The fragment's view; throws while it has none (the support library's Fragment lacks requireView).
 */
internal fun BaseFragment.requireView(): View =
    view ?: throw IllegalStateException("Fragment $this did not return a View")
