/*
 * Shows a designer's rating summary and the first customer comment. initView creates a
 * DesignerScorePresenter and asks it to load scores, passing this fragment as the ScoreListener.
 * resultScore parses the returned JSON into bean, fills the score and rater-count texts, and shows
 * or hides the comment panel. bean is shared with the click handler set up in initListener, which
 * opens the evaluation screen only after a result with a positive total has been stored.
 */
package com.evrinex.talvario.consumer.common.decorationdesigners.fragment.designerinfo

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.common.base.DesignerNavigation
import com.evrinex.talvario.consumer.common.decorationdesigners.entity.DesignerScoreBean
import com.evrinex.talvario.consumer.common.decorationdesigners.listeners.ScoreCallbacks
import com.evrinex.talvario.consumer.common.decorationdesigners.presenters.DesignerScorePresenter
import com.evrinex.talvario.consumer.router.utils.PicLoader
import com.evrinex.talvario.consumer.router.utils.TextTools
import com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph.PolygonImageView
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

class DesignerScoreFragment : BaseFragment(), ScoreCallbacks.ScoreListener {
    private var presenter: ScoreCallbacks.ScoreLoader? = null
    /**
     * Null until resultScore runs, and read by the evaluate click handler, so taps made before
     * loading finishes show the toast.
     */
    private var bean: DesignerScoreBean? = null

    override fun getLayoutResId(): Int = R.layout.fragment_designer_score_info

    override fun initView() {
        presenter = DesignerScorePresenter(activity)
        presenter!!.loadScores(1, 1, this)
    }

    override fun initListener() {
        view!!.findViewById<TextView>(R.id.tvEvaluate)
            .setOnClickListener(object : View.OnClickListener {
                @Instrumented
                override fun onClick(view: View?) {
                    VdsAgent.onClick(this, view)
                    // Opens the evaluation list only when at least one rating exists; a null bean
                    // (no result yet or unparseable JSON) or a total of zero shows the toast
                    // instead.
                    if (bean != null && bean!!.paging.total > 0) {
                        DesignerNavigation.openEvaluate(activity)
                    } else {
                        ToastUtil.showCentertoast("暂无人评分~")
                    }
                }
            })
    }

    override fun resultScore(json: String) {
        // bean is assigned before the view check, so the click handler still sees the latest total
        // even when the view is already gone.
        bean = GsonUtil.jsonToBean<DesignerScoreBean>(json, DesignerScoreBean::class.java)
        if (view == null) return
        if (bean != null) {
            val data: DesignerScoreBean.ScoreBean? = bean!!.data
            if (data != null) {
                val tvScore: TextView = view!!.findViewById(R.id.tvScore)
                tvScore.setText(
                    TextTools.getText(
                        activity,
                        "业主评分 :",
                        data.avgCommentScore, R.color.c_2D2D34
                    )
                )
                val tvEvaluate: TextView = view!!.findViewById(R.id.tvEvaluate)
                // Builds the count text from paging.total; for example, a total of 12 gives
                // "12人评分".
                tvEvaluate.setText(java.lang.StringBuilder().append(bean!!.paging.total.toString())
                    .append("人评分").toString())
                // Only the first comment is displayed; a null or empty list hides the whole panel.
                if (data.comments != null && data.comments!!.size >= 1) {
                    val viewComment: LinearLayout = view!!.findViewById(R.id.viewComment)
                    viewComment.setVisibility(View.VISIBLE)
                    val comments: List<DesignerScoreBean.Comment> = data.comments!!
                    // A null or empty customerImage falls back to the bundled default avatar
                    // instead of loading a URL.
                    if (TextUtils.isEmpty(comments[0].customerImage)) {
                        val ivMemberHead: PolygonImageView =
                            view!!.findViewById(R.id.ivMemberHead)
                        ivMemberHead.setImageResource(R.drawable.icon_default_avator)
                    } else {
                        PicLoader.load(
                            comments[0].customerImage,
                            view!!.findViewById<PolygonImageView>(
                                R.id.ivMemberHead
                            )
                        )
                    }
                    val tvMemberName: TextView = view!!.findViewById(R.id.tvMemberName)
                    tvMemberName.text = comments[0].customerName
                    val tvMemberComment: TextView = view!!.findViewById(R.id.tvMemberComment)
                    tvMemberComment.setText(comments[0].comment)
                } else {
                    val viewComment: LinearLayout = view!!.findViewById(R.id.viewComment)
                    viewComment.setVisibility(View.GONE)
                }
                // Returning here stops the fallback below from hiding the panel that was just
                // filled.
                return
            }
        }
        // Reached when parsing gave no bean or the bean has no data; the comment panel is hidden
        // and the score and count texts are left unchanged.
        val viewComment: LinearLayout = view!!.findViewById(R.id.viewComment)
        viewComment.setVisibility(View.GONE)
    }
}
