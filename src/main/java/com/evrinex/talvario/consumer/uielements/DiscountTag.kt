/*
 * Single-line red text label for discount tags, styled in code rather than from XML attributes.
 * The init block applies the style, so every instance gets the same look whether it is inflated or
 * constructed directly; text longer than one line is cut with a trailing ellipsis.
 */
package com.evrinex.talvario.consumer.uielements

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.util.AttributeSet

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.shared.components.common.utility.DensityUtils
import com.evrinex.talvario.shared.components.common.utility.UIUtils

class DiscountTag @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) :  AppCompatTextView (context, attrs, defStyleAttr) {
    init {
        initStyle()
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun initStyle() {
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        background = UIUtils.getDrawable(R.drawable.bg_goods_12txt_border)
        setTextColor(Color.RED)
        // The textSize property is in scaled pixels, so this is 10sp.
        textSize = 10f
        // Padding is 5dp left and right and 2dp top and bottom, converted to pixels for the
        // current density.
        setPadding(DensityUtils.dp2px(context,5f),DensityUtils.dp2px(context,2f),DensityUtils.dp2px(context,5f),DensityUtils.dp2px(context,2f) )
    }
}
