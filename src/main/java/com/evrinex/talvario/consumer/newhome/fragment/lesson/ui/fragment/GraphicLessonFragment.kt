/*
 * Shows graphic lessons as a vertical list inside a fragment. initView sets up the list and
 * adapter and creates a GraphicLessonPresenter with this fragment as its model callback. It loads
 * lessons at once only when a lesson-type flag is stored; otherwise the first load waits for a
 * NoticeMsg.GraphicMsg event on the EventBus. Lessons come back through resultBack, and their
 * posts replace the adapter's data.
 */
package com.evrinex.talvario.consumer.newhome.fragment.lesson.ui.fragment

import android.support.v7.widget.LinearLayoutManager

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.designer.lessions.DesignerImageTextTabActivity
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.GraphicModel
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.LessonsEntity
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.NoticeMsg
import com.evrinex.talvario.consumer.newhome.fragment.lesson.presenter.GraphicLessonPresenter
import com.evrinex.talvario.consumer.newhome.fragment.lesson.ui.adapter.GraphicLessonAdapter
import com.evrinex.talvario.shared.components.common.utility.SPUtils
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_lesson_graphic.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 图文教程
 *
 */
class GraphicLessonFragment : BaseFragment(), GraphicModel.Model {


    private var adapter: GraphicLessonAdapter? = null
    private var presenter: GraphicModel.Presenter? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_lesson_graphic
    }

    override fun initView() {
        // Registered here and unregistered in onDestroy, so events can reach the fragment from
        // view setup until it is destroyed.
        EventBus.getDefault().register(this)
        ryList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // With nested scrolling off, the list does not take part in a parent's nested scroll.
        ryList.isNestedScrollingEnabled = false
        adapter = GraphicLessonAdapter(activity)
        ryList.adapter = adapter
        presenter = GraphicLessonPresenter(activity, this)
        // The flag is read with a default of false; when it is set, the int stored under twjc
        // selects the lessons to fetch.
        val hasLessonType = SPUtils.readBoolean("hasLessonType", false)
        if (hasLessonType) {
            presenter!!.getGraphicLessons(SPUtils.readInt("twjc"))
        }
        tvMore.setOnClickListener { DesignerImageTextTabActivity.start(activity) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(msg: NoticeMsg.GraphicMsg) {
        // Each event reloads the lessons for its typeId, and the result replaces whatever the list
        // showed before.
        presenter!!.getGraphicLessons(msg.typeId)
    }

    override fun resultBack(bean: LessonsEntity) {
        adapter!!.refreshData(bean.posts)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
