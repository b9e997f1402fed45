/*
 * Binds RecommendRecord items to rows of a recycler list and sends taps to a detail screen chosen
 * by the record's source type. convert hands each item to bindItem, which fills the title,
 * designer, date, type icon, avatar and case image, then attaches the click handler. recommendList
 * keeps the list reference that the constructor also passes to CommonRcyAdapter. setRecommendList
 * and appendRecommendList edit that list in place and then call notifyDataSetChanged.
 */
package com.evrinex.talvario.consumer.consumer.personal.adapter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.common.bean.RecommendSourceTypeEnum
import com.evrinex.talvario.consumer.common.decorationlibrarys.casedetail.CaseLibraryDetailActivity
import com.evrinex.talvario.consumer.consumer.personal.entity.RecommendRecord
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyAdapter
import com.evrinex.talvario.shared.components.common.adapter.CommonRcyViewHolder
import com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph.PolygonImageView
import com.evrinex.talvario.shared.components.common.utility.ImageUtils
import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.talvario.malllib.decoration.recommendlist.activity.RecommendBrandDetailActivity
import com.talvario.malllib.decoration.recommendlist.activity.RecommendDetailActivity
import com.talvario.malllib.goodsinfo.utils.HtmlUtils
import com.talvario.malllib.utils.start

class RecommendAdapter2 constructor(context: Context, layoutId: Int, list: MutableList<RecommendRecord>) :
    CommonRcyAdapter<RecommendRecord>(context, layoutId, list) {


    private var recommendList: MutableList<RecommendRecord>? = null

    init {
        recommendList = list
    }


    override fun convert(holder: CommonRcyViewHolder?, o: RecommendRecord?, position: Int) {
        bindItem(holder, o as RecommendRecord?, position)
    }

    /**
     * Safe calls let every binding tolerate a null holder or record; a null record passes null
     * values on to setText and the image loaders.
     */
    fun bindItem(holder: CommonRcyViewHolder?, recommend: RecommendRecord?, position: Int) {
        holder?.setText(R.id.tv_recommend_title, recommend?.inventoryName)
        holder?.setText(R.id.txt_recommend_designer_name, recommend?.name)
        holder?.setText(R.id.tv_recommend_date, "" + recommend?.time + "推荐")
        // The casts target nullable types, so a null holder yields null rather than a cast
        // failure.
        val homeFilletCaseImg = holder?.getView(R.id.iv_recommend_case) as ImageView?
        val designAvatar = holder?.getView(R.id.piv_recommend_designer_avatar) as PolygonImageView?
        holder?.setImageResource(R.id.iv_recommend_type,
            RecommendSourceTypeEnum.getLogoId(recommend?.sourceType))
        ImageUtils.newloadImageIcon(designAvatar, HtmlUtils.getImageUrl(recommend?.avatar, 3, 0))
        // The case image comes from the first product only; firstOrNull gives null when
        // productList is null or empty.
        ImageUtils.loadHomeFilletTwoImage(homeFilletCaseImg,
            HtmlUtils.getImageUrl(recommend?.productList?.firstOrNull()?.image,
                3,
                0))
        holder?.setOnItemClickListener(R.id.cl_recommend_container, object : View.OnClickListener {
            @Instrumented
            override fun onClick(view: View?) {
                VdsAgent.onClick(this, view)
                // The bundle carries baseId under the key "baseId" for the goods and brand
                // screens, while the case branch passes baseId directly.
                val bundle = Bundle()
                bundle.putString("baseId", recommend?.baseId)
                val recommendSourceType = recommend?.sourceType
                // A sourceType that matches none of the three codes, including null, makes the tap
                // do nothing.
                when (recommendSourceType) {
                    // The goods and brand branches cast mContext to Activity, so the adapter must
                    // be built with an Activity context for them.
                    RecommendSourceTypeEnum.RECOMMEND_GOODS.sourceCode -> {
                        //商品
                        (mContext as Activity).start(RecommendDetailActivity::class.java,
                            bundle)

                    }
                    RecommendSourceTypeEnum.RECOMMEND_CASE.sourceCode -> {
                        //案例

                        CaseLibraryDetailActivity.start(mContext,
                            recommend?.baseId,
                            true,
                            "1")
                    }
                    RecommendSourceTypeEnum.RECOMMEND_BRAND.sourceCode -> {
                        //品牌
                        (mContext as Activity).start(RecommendBrandDetailActivity::class.java,
                            bundle)
                    }
                }

            }
        })
    }

    /**
     * Replaces the contents by clearing the list, then reuses appendRecommendList to add the new
     * records and refresh; when recommendList is null, only the refresh happens.
     */
    fun setRecommendList(recommendRecordList: ArrayList<RecommendRecord>) {
        if (recommendList != null) {
            recommendList!!.clear()
        }
        appendRecommendList(recommendRecordList)
    }

    fun appendRecommendList(recommendRecordList: ArrayList<RecommendRecord>) {
        if (recommendList != null) {
            recommendList!!.addAll(recommendRecordList)
        }
        // The refresh runs even when nothing was added.
        notifyDataSetChanged()
    }
}
