/*
 * Supplies catalog beans to an AdapterView, showing each one's name in an item_material_filter
 * row. getView reuses convertView and keeps the row's TextView in a ViewHolder stored as the
 * view's tag, so lookups happen once per inflated row. Item ids are just positions.
 */
package com.talvario.malllib.decoration.createbrandlist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.talvario.malllib.R
import com.talvario.malllib.decoration.createbrandlist.entity.CataLogsBean

class FilterACataLogAdapter(context: Context, mACataLogData: List<CataLogsBean>) : BaseAdapter() {
    val mACataLogData: List<CataLogsBean>
    val context: Context

    override fun getCount(): Int {
        return mACataLogData.size
    }

    override fun getItem(position: Int): Any {
        return mACataLogData[position]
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
            // This cast assumes every recycled row was inflated here and tagged with a ViewHolder.
            holder = convertView.tag as ViewHolder
        }
        val text_filter: TextView? = holder.text_filter
        if (text_filter != null) {
            text_filter.setText(mACataLogData[position].name)
        }
        return view
    }

    /**
     * Fills the declared properties from the constructor parameters.
     */
    init {
        this.context = context
        this.mACataLogData = mACataLogData
    }
}
