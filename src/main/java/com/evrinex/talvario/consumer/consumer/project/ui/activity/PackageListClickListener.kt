package com.evrinex.talvario.consumer.consumer.project.ui.activity

import android.view.View

import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

/**
 * Click listener that only reports the click to the GrowingIO agent.
 */
internal object PackageListClickListener : View.OnClickListener {

    @Instrumented
    override fun onClick(view: View) {
        // Nothing else runs on click; this listener exists only so the view is tracked.
        VdsAgent.onClick(this, view)
    }
}
