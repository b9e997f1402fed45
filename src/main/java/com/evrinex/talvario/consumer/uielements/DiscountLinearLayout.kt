/*
 * Shows a list of discount labels as DiscountTag children inside a LinearLayout, stacked in
 * whatever orientation the layout has. setTags first removes all existing children, so each call
 * replaces the shown tags rather than appending to them.
 */
package com.evrinex.talvario.consumer.uielements

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.evrinex.talvario.shared.components.common.utility.UIUtils

class DiscountLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    fun setTags(discountTagList: List<String>?) {
        removeAllViews()
        // One LayoutParams instance is shared by every tag, giving each a 3dp top margin converted
        // to pixels.
        val  params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.topMargin=UIUtils.dip2px(context,3f)

        // A null list leaves the layout empty, because the old views were already removed above.
        if (discountTagList != null) {
            for ( tag in discountTagList) {
                val discountTag = DiscountTag(context)
                discountTag.setText(tag)
                discountTag.layoutParams = params
                addView(discountTag)
            }
        }
    }
}
