/*
 * Fills each row of a case list from a Case: a title built from the row position and asset name,
 * an optional package label, a marker driven by isFinally, an image and a price label. Tapping the
 * detail text or the image opens CaseLibraryDetailActivity for the case's assetId. Tapping the
 * price label opens PlanPriceActivity for its quoteId, or shows a toast when there is none. The
 * base adapter calls convert for each row, which hands off to bindCase.
 */
package com.evrinex.talvario.consumer.designer.project.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.common.bean.CaseDetailTypeEnum
import com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity
import com.evrinex.talvario.consumer.designer.project.activity.PlanPriceActivity
import com.evrinex.talvario.consumer.designer.project.entity.Case
import com.evrinex.talvario.consumer.utils.ProjectUtils
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyViewHolder
import com.evrinex.talvario.shared.components.common.utility.ImageUtils
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.components.common.utility.UIUtils

/**
 * showPrice is read each time a row is bound, so changing it only affects rows bound afterwards
 * unless the list is refreshed.
 */
class CaseAdapter(
    context: Context,
    layoutId: Int,
    datas: List<Case>,
    var showPrice: Boolean
) :
    CommonRcyAdapter<Case>(context, layoutId, datas) {

    override fun convert(holder: CommonRcyViewHolder?, item: Case?, position: Int) {
        bindCase(holder, item, position)
    }

    fun bindCase(holder: CommonRcyViewHolder?, case: Case?, position: Int) {
        // The position is turned into a label through ProjectUtils.charForCode, so the same case
        // shown at another index gets another label; a null assetName is concatenated as the text
        // null.
        holder?.setText(
                R.id.txt_dpd_delivery_title,
                "方案" + ProjectUtils.charForCode(position) + "：" + case?.assetName
        )

        // When the package name is null, the label is hidden and its text is left untouched.
        if (case?.pkgName != null) {
            // A non-null but empty package name also hides the label, though its text is still
            // set.
            holder?.setVisible(R.id.txt_delivery_type, !StringUtils.isEmpty(case?.pkgName))
            holder?.setText(R.id.txt_delivery_type, case?.pkgName)
        } else {
            holder?.setVisible(R.id.txt_delivery_type, false)
        }

        // isFinally must be non-null here, because the !! throws otherwise.
        holder?.setVisible(R.id.txt_delivery_finally, case?.isFinally!!)


        ImageUtils.newloadImageIcon(holder?.getView(R.id.img_dpd_delivery_case) as ImageView?, case?.imageUrl)

        holder?.setOnItemClickListener(
                R.id.txt_dpd_delivery_detail,
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        CaseLibraryDetailActivity.start(
                                mContext,
                                case?.assetId,
                                true,
                                CaseDetailTypeEnum.FROM_DETAIL.sourceCode
                        )
                    }
                })

        // The image opens the same detail screen with the same arguments as the detail text.
        holder?.setOnItemClickListener(
                R.id.img_dpd_delivery_case,
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        CaseLibraryDetailActivity.start(
                                mContext,
                                case?.assetId,
                                true,
                                CaseDetailTypeEnum.FROM_DETAIL.sourceCode
                        )
                    }
                })

        holder?.setVisible(R.id.txt_dpd_delivery_price, showPrice)
        holder?.setOnItemClickListener(
                R.id.txt_dpd_delivery_price,
                object : View.OnClickListener {
                    override fun onClick(v: View) {

                        // When there is no quote to show, a toast replaces navigation to the price
                        // screen.
                        if (StringUtils.isEmpty(case?.quoteId)) {
                            ToastUtil.showBottomtoast(UIUtils.getString(R.string.tip_no_price_plan))
                        } else {
                            PlanPriceActivity.start(mContext, case?.quoteId)
                        }
                    }
                })
    }

}
