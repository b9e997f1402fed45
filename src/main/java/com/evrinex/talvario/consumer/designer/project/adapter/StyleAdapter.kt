/*
 * Presents a list of StyleBean names as tappable text chips and lets the user pick at most three.
 * checkedStates maps each row position to its checked flag and is reset by setStyles.
 * toggleSelection flips one flag, recounts the true values into selectedCount and redraws the
 * whole list, and onBindViewHolder styles each chip blue or gray by its flag.
 * getSelectedEnglishNames then joins the styleEnglish values of checked positions with commas.
 */
package com.evrinex.talvario.consumer.designer.project.adapter

import android.content.Context
import android.support.v4.app.ActivityCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.designer.project.entity.StyleBean
import com.evrinex.talvario.shared.components.common.utility.ToastUtil

class StyleAdapter(private val context: Context) :
    RecyclerView.Adapter<StyleAdapter.StyleViewHolder>() {
    private val checkedStates: HashMap<Int, Boolean>
    private var styles: ArrayList<StyleBean>? = null
    private var selectedCount: Int = 0

    class StyleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var textView: TextView? = null
    }

    init {
        this.checkedStates = HashMap<Int, Boolean>()
    }

    /**
     * Sets every index of the new list to unchecked and clears the count; the list must not be
     * null because of the !!.
     */
    fun setStyles(styles: ArrayList<StyleBean>?) {
        this.styles = styles
        selectedCount = 0

        for (i in styles!!.indices) {
            checkedStates[i] = false
        }
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StyleAdapter.StyleViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.item_new_select_style_text, parent, false)
        val viewHolder = StyleAdapter.StyleViewHolder(view)
        viewHolder.textView = view.findViewById(R.id.tvStyle)
        return viewHolder
    }

    override fun getItemCount(): Int {
        return if (styles == null) 0 else styles!!.size
    }

    override fun onBindViewHolder(holder: StyleAdapter.StyleViewHolder, position: Int) {
        val tv = holder.textView
        tv!!.setText(styles!![position].styleName)
        if (isSelected(position)) {
            tv.setBackgroundResource(R.drawable.bg_consumer_button_blue)
            tv.setTextColor(resolveColor(R.color.bg_0084ff))
        } else {
            tv.setBackgroundResource(R.drawable.bg_consumer_button_gray)
            tv.setTextColor(resolveColor(R.color.c_333333))
        }
        // The listener captures this bind's position; toggleSelection calls notifyDataSetChanged,
        // which rebinds every row, so listeners are replaced with current positions.
        tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                toggleSelection(position)
            }
        })
    }

    fun getSelectedEnglishNames(): String {
        val builder = StringBuffer()
        // HashMap key order is not guaranteed, so names may not follow row order. Each checked
        // name is followed by a comma and the last comma is trimmed, and no checked rows gives an
        // empty string.
        val keysIterator: Iterator<*> = checkedStates.keys.iterator()

        while (keysIterator.hasNext()) {
            val key = keysIterator.next() as Int
            if (isSelected(key)) {
                builder.append(getEnglishName(key)).append(",")
            }
        }

        return if (TextUtils.isEmpty(builder)) {
            ""
        } else {
            builder.toString().trimEnd(',')
        }
    }

    private fun getEnglishName(position: Int): String {
        return styles!![position].styleEnglish
    }

    private fun toggleSelection(position: Int) {
        // The limit applies only to adding: with three checked, tapping an unchecked chip shows a
        // tip and changes nothing, while tapping a checked one still unchecks it.
        if (!this.isSelected(position) && this.selectedCount >= 3) {
            ToastUtil.showCentertoast(R.string.tip_select_3)
        } else {
            checkedStates[position] = !isSelected(position)
            // Counting all values again, rather than adding or subtracting one, keeps
            // selectedCount equal to the number of true flags.
            selectedCount = 0
            val valuesIterator: Iterator<*> = checkedStates.values.iterator()

            while (valuesIterator.hasNext()) {
                val checked: Boolean
                checked = valuesIterator.next() as Boolean
                if (checked) {
                    ++selectedCount
                }
            }
            notifyDataSetChanged()
        }
    }

    private fun resolveColor(colorId: Int): Int {
        return ActivityCompat.getColor(context, colorId)
    }

    private fun isSelected(position: Int): Boolean {
        var isCheck = false
        try {
            // A position with no entry makes the !! throw; the catch turns that into false after
            // printing the stack trace.
            isCheck = checkedStates[position]!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isCheck
    }
}
