/*
 * Shows recommended brands with checkboxes and records the user's picks in two collections owned
 * by the caller: a flat list of chosen brands and a map from second-level category id to chosen
 * brand ids. Each row's checked state is read from the map on bind. A tap adds or removes the
 * brand in both collections, allows at most three picks per category, then toggles the box and
 * enables the add button only while any brand is selected.
 */
package com.talvario.malllib.decoration.createbrandlist.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.evrinex.talvario.shared.components.common.utility.ImageUtils
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.talvario.malllib.R
import com.talvario.malllib.decoration.createbrandlist.entity.RecommendBrandBean

class AddRecommendBrandAdapter(
    var context: Context,
    var list: List<RecommendBrandBean>,
    var selectBrand: MutableList<RecommendBrandBean>,
    var catalogSelectBrand: MutableMap<String, MutableList<String>>,
    var addBrandButton: Button
) : RecyclerView.Adapter<AddRecommendBrandAdapter.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(list[position], selectBrand, catalogSelectBrand, addBrandButton)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_recommend_brand, null)
        return ViewHolder(view)
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(
            brandBean: RecommendBrandBean,
            selectBrand: MutableList<RecommendBrandBean>,
            catalogSelectBrand: MutableMap<String, MutableList<String>>,
            addBrandButton: Button
        ) {
            ImageUtils.loadMaterialSpuareImageIcon(view.findViewById<ImageView>(R.id.item_recommend_brand_image), brandBean.logo)
            view.findViewById<TextView>(R.id.text_brand_name).text = brandBean.name
            // Checked only when the brand's category has a list in the map that holds this brand's
            // id, so recycled rows show the shared state rather than the previous row's.
            view.findViewById<CheckBox>(R.id.check_brand).isChecked = (catalogSelectBrand.containsKey(brandBean.cat2Id)
                    && catalogSelectBrand[brandBean.cat2Id] != null && catalogSelectBrand[brandBean.cat2Id]!!.contains(brandBean.id))
            view.findViewById<RelativeLayout>(R.id.item_select_layout).setOnClickListener {
                //存在二级品类
                if (null != catalogSelectBrand && catalogSelectBrand.containsKey(brandBean.cat2Id)) {
                    val currentIdList = catalogSelectBrand[brandBean.cat2Id]
                    if (!view.findViewById<CheckBox>(R.id.check_brand).isChecked) {
                        // The limit applies per category: with three ids already under this
                        // cat2Id, a fourth tap is refused, while picks in other categories do not
                        // count toward it.
                        if (currentIdList!!.size >= 3) {
                            ToastUtil.showBottomtoast(UIUtils.getString(R.string.mall_string_outnumbering))
                            // limit reached: the brand is not added, so the box stays unchecked
                            return@setOnClickListener
                        } else {
                            selectBrand.add(brandBean)
                            currentIdList.add(brandBean.id!!)
                        }
                    } else {
                        //移除
                        selectBrand.filter {
                            it.id.equals(brandBean.id, false)
                        }.forEach {
                            selectBrand.remove(it)
                        }
                        if (currentIdList!!.contains(brandBean.id)) {
                            currentIdList.remove(brandBean.id)
                        }
                    }
                } else {
                    //不存在二级品类
                    val currentIdList = mutableListOf<String>()
                    selectBrand.add(brandBean)
                    currentIdList.add(brandBean.id!!)
                    catalogSelectBrand[brandBean.cat2Id!!] = currentIdList
                }
                // The listener sits on the row layout, so the box is flipped here to match the
                // collections just updated.
                view.findViewById<CheckBox>(R.id.check_brand).isChecked = !view.findViewById<CheckBox>(R.id.check_brand).isChecked
                addBrandButton.isEnabled = selectBrand.isNotEmpty()
            }
        }
    }
}
