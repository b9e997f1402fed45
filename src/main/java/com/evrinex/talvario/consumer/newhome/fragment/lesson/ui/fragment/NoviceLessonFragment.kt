/*
 * Shows a vertical list of novice lessons and a more button that opens NoviceLessonActivity.
 * Lessons are requested through NoviceLessonPresenter at start when the stored "hasLessonType"
 * flag is set, and again whenever a NoticeMsg.NoviceMsg arrives; resultBack passes the posts to
 * the adapter. Pause and resume are forwarded to GSYVideoManager, and onDestroy releases all
 * videos and ends the EventBus subscription.
 */
package com.evrinex.talvario.consumer.newhome.fragment.lesson.ui.fragment

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.designer.lessions.ui.activity.NoviceLessonActivity
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.NoviceModel
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.LessonsEntity
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.NoticeMsg
import com.evrinex.talvario.consumer.newhome.fragment.lesson.presenter.NoviceLessonPresenter
import com.evrinex.talvario.consumer.newhome.fragment.lesson.ui.adapter.NoviceLessonAdapter
import com.evrinex.talvario.shared.components.common.utility.SPUtils
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlinx.android.synthetic.main.fragment_lesson_novicegrowth.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NoviceLessonFragment : BaseFragment(), View.OnClickListener, NoviceModel.Model {


    private var adapter: NoviceLessonAdapter? = null
    private var presenter: NoviceModel.Presenter? = null

    override fun getLayoutResId() = R.layout.fragment_lesson_novicegrowth

    override fun initView() {
        // Paired with the unregister call in onDestroy; otherwise NoviceMsg events would keep
        // reaching a destroyed fragment.
        EventBus.getDefault().register(this)
        var layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        ryList.layoutManager = layoutManager
        // With nested scrolling off, the list moves with an enclosing scrolling parent instead of
        // scrolling on its own.
        ryList.setNestedScrollingEnabled(false)
        adapter = NoviceLessonAdapter(activity)
        ryList.adapter = adapter
        // onClick does not check which view was tapped, so it treats any click it receives as a
        // tap on tvMore.
        tvMore.setOnClickListener(this)

        presenter = NoviceLessonPresenter(activity, this)
        var isSelectType = SPUtils.readBoolean("hasLessonType", false)
        if (isSelectType) {
            // The id stored under "xscz" selects which lessons the first request loads.
            var id = SPUtils.readInt("xscz")
            presenter!!.getNoviceLessons(id)
        }
    }

    override fun onClick(v: View?) {
        NoviceLessonActivity.start(activity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(msg: NoticeMsg.NoviceMsg) {
        // Reloads the list for the event's type id, replacing whatever resultBack last delivered.
        presenter!!.getNoviceLessons(msg.typeId)
    }

    override fun resultBack(bean: LessonsEntity) {
        var list = bean.posts
        adapter!!.refreshData(list)
    }

    override fun onPause() {
        super.onPause()
        // Pauses the shared video playback while this fragment is not in the foreground.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every video before the event subscription is dropped.
        GSYVideoManager.releaseAllVideos()
        EventBus.getDefault().unregister(this)
    }
}
