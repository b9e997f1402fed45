package com.talvario.sso.common

import android.app.Activity
import com.talvario.sso.page.countdownText
import com.talvario.sso.page.sentCodeHint

/**
 * The texts of the SMS step, as the page helpers in SsoPageKt make them.
 */
object SsoTextConstants {

    /** "sent to" line with the masked number of the page's "phone" extra. */
    @JvmStatic
    fun getSentCodeHint(activity: Activity?): String = activity!!.sentCodeHint

    @JvmStatic
    fun getCountdownText(seconds: Int): String = countdownText(seconds)
}
