/*
 * Compound view that inflates a layout holding a label, a logo image and a badge image, then fills
 * them from the FloatButton styleable attributes. The fields start with defaults taken from app
 * resources, and each attribute read in init replaces a default only when it is present. The typed
 * array is recycled before the values reach the child views. The inflated root is created with
 * attachToRoot false and then added explicitly, so it becomes this layout's single child.
 */
package com.evrinex.talvario.consumer.uielements

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.shared.components.common.utility.UIUtils

class FloatButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var text = UIUtils.getString(R.string.app_name)
    private var textColor = UIUtils.getColor(android.R.color.black)
    private var logo: Drawable? = UIUtils.getDrawable(R.mipmap.ic_launcher)
    private var badgeVisible = false

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_float_button, this, false)
        val naviTxt: TextView = rootView.findViewById(R.id.txt_float_navi)
        val logoImg: ImageView = rootView.findViewById(R.id.float_logo)
        val badgeImg: ImageView = rootView.findViewById(R.id.img_float_badge)

        val ta = context.obtainStyledAttributes(attrs, R.styleable.FloatButton, defStyleAttr, 0)
        text = ta.getString(R.styleable.FloatButton_txt) ?: text
        // An absent color falls back to R.color.black, not to the field's initial android black.
        textColor = ta.getInt(R.styleable.FloatButton_txtColor, UIUtils.getColor(R.color.black))
        logo = ta.getDrawable(R.styleable.FloatButton_floatLogo) ?: logo
        badgeVisible = ta.getBoolean(R.styleable.FloatButton_floatBadgeVisible, false)
        ta.recycle()

        naviTxt.text = text
        naviTxt.setTextColor(textColor)
        logoImg.setImageDrawable(logo)
        // GONE keeps a hidden badge from taking space; the badge is hidden unless the attribute is
        // true.
        badgeImg.visibility = if (badgeVisible) VISIBLE else GONE
        addView(rootView)
    }
}
