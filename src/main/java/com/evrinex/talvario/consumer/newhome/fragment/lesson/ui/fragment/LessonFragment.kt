/*
 * Builds the lesson home page: a banner carousel, shortcut entries to the novice, video and
 * graphic lesson lists, and a loading view. initView wires clicks and scrolling, then a
 * LessonPresenter fetches lesson types and banners, and the banners return through returnSuccess.
 * Sections report readiness over the EventBus with NoticeMsg.UIMsg. The loading view is hidden
 * only after pages 0 to 3 have all reported. Lifecycle callbacks pause and resume the shared GSY
 * video player and the banner's automatic turning.
 */
package com.evrinex.talvario.consumer.newhome.fragment.lesson.ui.fragment

import android.support.v4.widget.NestedScrollView
import android.view.View

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.designer.lessions.DesignerImageTextTabActivity
import com.evrinex.talvario.consumer.designer.lessions.DesignerVideoTabActivity
import com.evrinex.talvario.consumer.designer.lessions.ui.activity.NoviceLessonActivity
import com.evrinex.talvario.consumer.newhome.activity.CaseListActivity
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.LessonModel
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.BannerListBean
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.NoticeMsg
import com.evrinex.talvario.consumer.newhome.fragment.lesson.presenter.LessonPresenter
import com.evrinex.talvario.consumer.router.utils.LessonTools
import com.evrinex.talvario.consumer.router.utils.TextTools
import com.evrinex.talvario.shared.components.common.entity.Banner
import com.evrinex.talvario.shared.framework.fragment.BaseToolbarFragment
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.talvario.malllib.materialhome.ui.ConvenientBanner
import com.talvario.malllib.materialhome.ui.LocalImageHolderView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlinx.android.synthetic.main.fragment_3d_lesson.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 找教程
 *
 */
@NBSInstrumented
class LessonFragment : BaseToolbarFragment(), NestedScrollView.OnScrollChangeListener, View.OnClickListener, LessonModel.Model, OnItemClickListener {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_3d_lesson
    }

    /**
     * Set in initView; the later lifecycle methods unwrap it with !!, so they rely on initView
     * having run first.
     */
    private var convenientBanner: ConvenientBanner<Banner>? = null
    /**
     * Readiness flags set from UIMsg pages; nothing shown here resets them, so once all four are
     * true they stay true.
     */
    private var loadVideo: Boolean = false
    private var loadNovice: Boolean = false
    private var loadRelease: Boolean = false
    private var loadGraphic: Boolean = false

    override fun getToolbarTitle() = getString(R.string.toolbar_title_bid_hall)

    companion object {
        fun newInstance(): BaseToolbarFragment {
            return LessonFragment()
        }
    }


    override fun initView() {
        EventBus.getDefault().register(this)
        setShowHomeUp(false)
        convenientBanner = view!!.findViewById<View>(R.id.convenientBanner) as ConvenientBanner<Banner>
        tvNovice.setOnClickListener(this)
        tvVideo.setOnClickListener(this)
        tvGraphic.setOnClickListener(this)
        scrollView.setOnScrollChangeListener(this)
        // The presenter is kept only as a local variable; its results reach this fragment through
        // the Model callbacks.
        val presenter: LessonModel.Presenter = LessonPresenter(activity, this)
        presenter.getLessonType()
        presenter.getBannerList()
    }

    override fun onItemClick(position: Int) {
        // Banner item 0 opens the case list; any other item opens the video tab activity with
        // true.
        if (position == 0) CaseListActivity.start(activity, false, false) else DesignerVideoTabActivity.start(activity, true)
    }


    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Pauses video once the value TextTools.getScoll derives from the new and old vertical
        // offsets exceeds diptopx of 100.
        if (TextTools.getScoll(activity, scrollY, oldScrollY) > TextTools.diptopx(activity, 100)) {
            GSYVideoManager.onPause()
        }
    }

    override fun returnSuccess(banners: BannerListBean) {
        // LessonTools.getBannerPic supplies the pictures, each page is drawn by a
        // LocalImageHolderView, and taps come back to onItemClick.
        convenientBanner!!.setPages(CBViewHolderCreator { LocalImageHolderView() }, LessonTools.getBannerPic(banners)).setOnItemClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvNovice//新手入门
            -> NoviceLessonActivity.start(activity)

            R.id.tvVideo//视频教程列表
            -> DesignerVideoTabActivity.start(activity, false)

            R.id.tvGraphic -> //图文教程列表
                DesignerImageTextTabActivity.start(activity)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(msg: NoticeMsg.UIMsg) {
        // 0 novice, 1 release, 2 video, 3 graphic; any other page sets no flag but still runs the
        // check.
        when (msg.page) {
            0 -> loadNovice = true
            1 -> loadRelease = true
            2 -> loadVideo = true
            3 -> loadGraphic = true
        }
        hideProgress()
    }

    private fun hideProgress() {
        // Example: after pages 0, 1 and 2 nothing happens; page 3 completes the set and the view
        // is hidden with hideDelayed(100).
        if (loadGraphic && loadNovice && loadRelease && loadVideo) viewLoading.hideDelayed(100)
    }

    override fun onPause() {
        super.onPause()
        convenientBanner!!.stopTurning()
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The isTurning check keeps an already turning carousel from being started again; 4500 is
        // passed to startTurning as its interval.
        if (!convenientBanner!!.isTurning) //如果需要连续翻页功能，调用
            convenientBanner!!.startTurning(4500)
        GSYVideoManager.onResume(false)
    }

    /**
     * Only hiding pauses the video; when the fragment is shown again, nothing here resumes it.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden)
            GSYVideoManager.onPause()
    }

    /**
     * Pauses video and undoes the EventBus registration made in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.onPause()
        EventBus.getDefault().unregister(this)
    }
}
