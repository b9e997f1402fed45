/*
 * Shows recommended brand beans in a RecyclerView, each row with logo, name, category, an editable
 * recommendation reason and a remove control. The adapter hands each row to ViewHolder.bindData,
 * which writes typed reasons straight back into the bean, so the caller's list holds the edits.
 * Remove taps only report the row's position through OnItemClickListener; the adapter never
 * changes the list itself, so the caller must do that and refresh.
 */
package com.talvario.malllib.decoration.createbrandlist.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evrinex.talvario.shared.components.common.utility.ImageUtils
import com.evrinex.talvario.shared.components.common.utility.SimpleTextWatcher
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.talvario.malllib.R
import com.talvario.malllib.decoration.createbrandlist.entity.RecommendBrandBean

class CreateBrandListAdapter(val context: Context, val list: List<RecommendBrandBean>)
    : RecyclerView.Adapter<CreateBrandListAdapter.ViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The list size is passed so every row can print the total count, though only row 0 shows
        // the header that holds it.
        holder.bindData(list[position], position,list.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // With a null parent, the root's layout_ attributes from the XML are not applied.
        val view = LayoutInflater.from(context).inflate(R.layout.item_create_brande_list, null)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Kept so the next bind can detach this watcher before reusing the holder for another
         * bean.
         */
        private var reasonWatcher: TextWatcher? = null

        fun bindData(brandBean: RecommendBrandBean, position: Int, number: Int) {
            itemView.findViewById<LinearLayout>(R.id.item_recommend_title).visibility = if (position == 0) View.VISIBLE else View.GONE
            // The count is the whole list's size, so with 3 beans "%s" becomes 3.
            itemView.findViewById<TextView>(R.id.item_recommend_brand_num).text = String.format("%s个品牌", number)
            ImageUtils.loadMaterialSpuareImageIcon(itemView.findViewById<ImageView>(R.id.item_brand_image), brandBean.logo)
            itemView.findViewById<TextView>(R.id.item_tv_brand_name).text = brandBean.name;
            itemView.findViewById<TextView>(R.id.item_tv_classify).text = String.format("品类：%s", brandBean.cat2Name)
            // Removing the old watcher first matters, because setText below would otherwise fire
            // it and copy the new bean's text into the previously bound bean.
            reasonWatcher?.let { itemView.findViewById<EditText>(R.id.item_et_brand_recommend_reasons).removeTextChangedListener(it) }
            itemView.findViewById<EditText>(R.id.item_et_brand_recommend_reasons).setText(brandBean.recommendReasion)
            itemView.findViewById<LinearLayout>(R.id.remove_brand).setOnClickListener {
                if (onItemClickListener != null) {
                    // Reports the position captured when this row was bound.
                    onItemClickListener?.onItemClick(position)
                }
            }
            val watcher = object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    // Empty text is not written back, so clearing the field keeps the bean's
                    // previous reason.
                    if (!StringUtils.isEmpty(itemView.findViewById<EditText>(R.id.item_et_brand_recommend_reasons).text.toString())) {
                        // At 50 or more characters a toast is shown, but the text is still saved
                        // to the bean.
                        if (itemView.findViewById<EditText>(R.id.item_et_brand_recommend_reasons).text.toString().length >= 50) {
                            ToastUtil.showBottomtoast(UIUtils.getString(R.string.mall_string_recommend_list_brand_reason))
                        }
                        brandBean.recommendReasion = itemView.findViewById<EditText>(R.id.item_et_brand_recommend_reasons).text.toString()
                    }
                }
            }
            reasonWatcher = watcher
            itemView.findViewById<EditText>(R.id.item_et_brand_recommend_reasons).addTextChangedListener(watcher)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }
}
