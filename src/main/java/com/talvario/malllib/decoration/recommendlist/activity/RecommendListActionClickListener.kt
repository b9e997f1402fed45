/*
 * On each click, opens a styled action sheet for the held RecommendListActivity with a single
 * entry, labelled from mall_string_recommend_create_brand, that starts CreateBrandList. The
 * builder also sets a cancel row, 0.5f dividers with 15 padding on each side, 13f text for both
 * rows and fixed colours read from resources.
 */
package com.talvario.malllib.decoration.recommendlist.activity

import android.support.v4.content.ContextCompat
import android.view.View

import com.evrinex.talvario.shared.components.common.uielements.FlatActionSheetDialog
import com.growingio.android.sdk.instrumentation.Instrumented
import com.talvario.malllib.R
import com.talvario.malllib.decoration.createbrandlist.activity.CreateBrandList

class RecommendListActionClickListener constructor(private var activity: RecommendListActivity) : android.view.View.OnClickListener {

    @Instrumented
    override fun onClick(v: View?) {
        // A new dialog is built for every click, so no sheet state carries over between taps.
        FlatActionSheetDialog(activity)
                .addSheetItem(activity.getString(R.string.mall_string_recommend_create_brand),
                        object : FlatActionSheetDialog.OnSheetItemClickListener {
                            // which is not read because the sheet has only one item.
                            override fun onClick(which: Int) {
                                CreateBrandList.start(activity, "")
                            }
                        })
                .setCancelText(activity.getString(R.string.cancel))
                .setDividerSize(0.5f)
                .setDividerPadding(15, 15)
                .setTextSize(13f)
                .setCancelTextSize(13f)
                .setDividerColor(ContextCompat.getColor(activity, R.color.c_d8d8d8))
                .setTextColor(ContextCompat.getColor(activity, R.color.c_4a4a4a))
                .setCancelTextColor(ContextCompat.getColor(activity, R.color.c_7a7b87)).show()
    }
}
