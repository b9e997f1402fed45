/*
 * Shows a designer's profile header and lets the viewer follow, chat with, or book a measurement
 * from that designer. On setup the fragment asks DesignerDetailPresenter to fetch the profile, and
 * the answer comes back as raw JSON through resultDesignerInfo. That JSON is parsed into a
 * DesignerDetailHomeBean, which is kept for later clicks and posted on the EventBus. Tapping
 * follow hands that same bean to the presenter, which flips its follow flag and replies through
 * resultDesignerFollow with the new follower count. The login state seen at setup is kept so that
 * onResume can refetch once it changes.
 */
package com.evrinex.talvario.consumer.common.decorationdesigners.fragment.designerinfo

import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.common.base.DesignerNavigation
import com.evrinex.talvario.consumer.common.decorationdesigners.listeners.DesignerInfoCallbacks
import com.evrinex.talvario.consumer.common.decorationdesigners.entity.DesignerDetailHomeBean
import com.evrinex.talvario.consumer.common.decorationdesigners.presenters.DesignerDetailPresenter
import com.evrinex.talvario.consumer.router.utils.TextTools
import com.evrinex.talvario.shared.components.common.tools.login.AccountManager
import com.evrinex.talvario.shared.components.common.uielements.commentview.widget.viewgraph.PolygonImageView
import com.evrinex.talvario.shared.components.common.utility.GsonUtil
import com.evrinex.talvario.shared.components.common.utility.ImageUtils
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.components.common.utility.ToastUtil
import com.evrinex.talvario.shared.components.common.utility.UIUtils
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import org.greenrobot.eventbus.EventBus

@NBSInstrumented
class DesignerDetailFragment : BaseFragment(),
        View.OnClickListener,
        DesignerInfoCallbacks.DesignerResultListener {

    /**
     * The last profile parsed in resultDesignerInfo, null until the first reply arrives; the
     * presenter changes its follow flag in place when following is toggled.
     */
    private var designerBean: DesignerDetailHomeBean? = null
    /**
     * Set in initView; onResume and onClick both use it, so they rely on initView having run
     * first.
     */
    private lateinit var presenter: DesignerDetailPresenter
    /**
     * The login state as last seen, compared with the current state in onResume to decide whether
     * to refetch.
     */
    private var isAgain: Boolean = false

    override fun getLayoutResId(): Int {
        return R.layout.fragment_designer_detail_info
    }

    override fun initView() {
        isAgain = AccountManager.isLogin()
        presenter = DesignerDetailPresenter(activity)
        // The reply arrives later through resultDesignerInfo, which checks for a missing view
        // before it touches any widget.
        presenter.loadDesignerInfo(this)
        // The measure button is shown only when DesignerNavigation allows role selection; the
        // non-owner branch below applies the same rule again.
        val tvDesignerMeasure = view!!.findViewById<TextView>(R.id.tvDesignerMeasure)
        if (DesignerNavigation.isRoleSelectEnabled()) {
            tvDesignerMeasure.visibility = View.VISIBLE
        } else {
            tvDesignerMeasure.visibility = View.GONE
        }

        // The activity's extras must hold a String under designer_id; a missing bundle makes !!
        // throw, and a value of another type makes the cast throw.
        val designerId = activity!!.intent.extras!!.get("designer_id") as String

        // Designers viewing their own page get no chat, measure or follow actions
        if (AccountManager.isLogin() && designerId == AccountManager.getUserInfo().getjMemberId()) {
            view!!.findViewById<LinearLayout>(R.id.ll_seek_designer_detail_chat_measure).visibility = View.GONE
            view!!.findViewById<AppCompatTextView>(R.id.tvCare).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(R.id.ll_seek_designer_detail_chat_measure).visibility = View.VISIBLE
            val tvDesignerMeasure1 = view!!.findViewById<TextView>(R.id.tvDesignerMeasure)
            if (DesignerNavigation.isRoleSelectEnabled()) {
                tvDesignerMeasure1.visibility = View.VISIBLE
            } else {
                tvDesignerMeasure1.visibility = View.GONE
            }
            view!!.findViewById<AppCompatTextView>(R.id.tvCare).visibility = View.VISIBLE
        }
    }

    override fun initListener() {
        // All three buttons route to onClick, which dispatches on the view id.
        view!!.findViewById<AppCompatTextView>(R.id.tvCare).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tvDesignerChat).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tvDesignerMeasure).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()

        // Reload when the login state changed while the page was in the background
        if (isAgain != AccountManager.isLogin()) {
            isAgain = AccountManager.isLogin()
            presenter.loadDesignerInfo(this)
        }
    }

    @Instrumented
    override fun onClick(v: View) {
        // The enter and exit tracing calls bracket the whole dispatch, so any new case belongs
        // between them.
        NBSEventTraceEngine.onClickEventEnter(v, this)
        VdsAgent.onClick(this, v)
        when (v.id) {
            R.id.tvCare -> {
                // designerBean stays null until the profile loads, and for a logged-in user the
                // presenter then sends nothing.
                presenter.toggleFollow(designerBean, this)
            }
            R.id.tvDesignerChat -> {
                DesignerNavigation.startChat(activity, designerBean)
            }
            R.id.tvDesignerMeasure -> {
                DesignerNavigation.startFreeReservation(activity)
            }
        }
        NBSEventTraceEngine.onClickEventExit()
    }

    /**
     * Receives the follow reply's message as the new follower count text; an empty message is
     * shown as 0.
     */
    override fun resultDesignerFollow(json: String) {
        // The reply can land after the view is gone, so widgets are touched only while the view
        // exists.
        if (view == null) return
        var number = json

        if (StringUtils.isEmpty(number)) {
            number = "0"
        }
        view!!.findViewById<TextView>(R.id.mTvFollowedNum).text = TextTools.getText(activity, "关注", number, R.color.c_2D2D34)
        // Reads the flag the presenter just set on the shared bean, so it holds the requested
        // state: following a designer who was not followed gives true and shows the success toast,
        // while unfollowing gives false and shows no toast.
        val goToFollow = presenter.isFollowing

        TextTools.updateCare(view!!.findViewById<AppCompatTextView>(R.id.tvCare), goToFollow)

        if (goToFollow) {
            ToastUtil.showCentertoast(R.string.attention_success)
        }
    }

    override fun resultDesignerInfo(json: String) {
        // Parsing happens before the view check, so the bean is stored and posted even when the
        // fragment has no view; later clicks act on this latest bean.
        val designerBean = GsonUtil.jsonToBean(json, DesignerDetailHomeBean::class.java)
        val hasYetToFillOuts = UIUtils.getString(R.string.has_yet_to_fill_outs)
        this.designerBean = designerBean
        // Other EventBus subscribers receive each profile that parses to a non-null bean.
        if (null != designerBean) EventBus.getDefault().post(designerBean)
        if (view == null) return
        if (null != designerBean) {

            // A null avatar uses the bundled default image; any non-null value is passed to
            // ImageUtils.
            if (designerBean.avatar == null) {
                view!!.findViewById<PolygonImageView>(R.id.mHeadIcon).setImageResource(R.drawable.icon_default_avator)
            } else {
                ImageUtils.loadImage(view!!.findViewById<PolygonImageView>(R.id.mHeadIcon), designerBean.avatar)
            }

            // Only the value 2 shows the certification badge; any other value hides it.
            if (designerBean.isRealName == 2) {
                view!!.findViewById<ImageView>(R.id.mIvCertification).visibility = View.VISIBLE
            } else {
                view!!.findViewById<ImageView>(R.id.mIvCertification).visibility = View.GONE
            }

            TextTools.updateCare(view!!.findViewById<AppCompatTextView>(R.id.tvCare), designerBean.isIsFollowing)
            view!!.findViewById<TextView>(R.id.mTvFollowedNum).text = TextTools.getText(activity, "关注", designerBean.follows.toString(), R.color.c_2D2D34)

            // A null or empty nickname falls back to a fixed placeholder name.
            var nickName = designerBean.getNickName()

            if (TextUtils.isEmpty(nickName)) {
                nickName = "佚名"
            }
            view!!.findViewById<AppCompatTextView>(R.id.tvNickName).text = nickName

            // Experience is formatted with %s, so an empty value or "0" hides the years line; for
            // example, "5" shows as 5 followed by the years-of-experience suffix.
            val year = String.format("%s", designerBean.getExperience())
            if (TextUtils.isEmpty(designerBean.getExperience()) || year == "0") {
                view!!.findViewById<TextView>(R.id.mTvYeas).text = hasYetToFillOuts
                view!!.findViewById<TextView>(R.id.mTvYeas).visibility = View.GONE
            } else {
                view!!.findViewById<TextView>(R.id.mTvYeas).text = TextTools.getText(activity, year, "年经验", R.color.person_color)
            }

            // When style names are missing, the avatar is reset to the default, style and measure
            // fee show the placeholder, and the design fee text is left as it was.
            if (designerBean.getStyleNames() == null || designerBean.getStyleNames().toString() == "") {
                view!!.findViewById<PolygonImageView>(R.id.mHeadIcon).setImageResource(R.drawable.icon_default_avator)
                view!!.findViewById<TextView>(R.id.mTvStyle).text = hasYetToFillOuts
                view!!.findViewById<TextView>(R.id.mTvMeasureFee).text = hasYetToFillOuts
            } else {
                if (designerBean.getStyleNames() == null || "" == designerBean.getStyleNames()) {
                    view!!.findViewById<TextView>(R.id.mTvStyle).text = hasYetToFillOuts
                } else {
                    view!!.findViewById<TextView>(R.id.mTvStyle).text = designerBean.getStyleNames()
                }

                // Replaces the plain m2 unit with the superscript form, so 300/m2 becomes 300/m².
                if (!StringUtils.isEmpty(designerBean.getDesignPrice())) {
                    var designPrice = designerBean.getDesignPrice()
                    designPrice = designPrice.replace("m2", "m²")

                    view!!.findViewById<TextView>(R.id.mTvDesignFee).text = designPrice
                } else {
                    view!!.findViewById<TextView>(R.id.mTvDesignFee).text = hasYetToFillOuts
                }

                // Only a positive measurement price is shown, as the number followed by a currency
                // suffix (200 becomes 200 plus the suffix); zero or a negative value shows the
                // placeholder.
                if (designerBean.getMeasurementPrice() > 0) {
                    val measureValue = designerBean.getMeasurementPrice().toString()
                    if (measureValue == "0") {
                        view!!.findViewById<TextView>(R.id.mTvMeasureFee).text = hasYetToFillOuts
                    } else {
                        view!!.findViewById<TextView>(R.id.mTvMeasureFee).text = String.format("%s元", measureValue)
                    }
                } else {
                    view!!.findViewById<TextView>(R.id.mTvMeasureFee).text = hasYetToFillOuts
                }
            }
        }
    }
}
