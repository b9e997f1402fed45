/*
 * Supplies sub-list beans to an AdapterView, writing each bean's name into an item_material_filter
 * row. New rows are inflated and tagged with a ViewHolder holding their TextView, and recycled
 * rows read that tag back. Positions double as item ids.
 */
package com.talvario.malllib.decoration.createbrandlist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.talvario.malllib.R
import com.talvario.malllib.decoration.createbrandlist.entity.SubListBean

class FilterBCataLogAdapter(context: Context, mBCataLogData: List<SubListBean>) : BaseAdapter() {
    val mBCataLogData: List<SubListBean>
    val context: Context
    override fun getCount(): Int {
        return mBCataLogData.size
    }

    override fun getItem(position: Int): Any {
        return mBCataLogData[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val holder: ViewHolder
        var view: View? = convertView
        if (convertView == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(context).inflate(R.layout.item_material_filter, null)
            holder.text_filter = view.findViewById<TextView>(R.id.text_filter)
            view.tag = holder
        } else {
            // This works only for rows created above, since a row without a ViewHolder tag makes
            // this cast fail.
            holder = convertView.tag as ViewHolder
        }
        val text_filter: TextView? = holder.text_filter
        if (text_filter != null) {
            text_filter.setText(mBCataLogData[position].name)
        }
        return view
    }

    /**
     * Copies the constructor parameters into the properties declared above.
     */
    init {
        this.context = context
        this.mBCataLogData = mBCataLogData
    }
}
