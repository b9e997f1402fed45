/*
 * Shows a vertical list of video lessons with a more button that opens DesignerVideoTabActivity.
 * VideoLessonPresenter loads lessons at start, using the id stored under "spkc", when the
 * "hasLessonType" flag is set, and again for each NoticeMsg.VideoMsg received on the main thread.
 * resultBack hands the posts to VideoLessonAdapter. Video playback is paused, resumed and released
 * along with the fragment, and the EventBus subscription ends in onDestroy.
 */
package com.evrinex.talvario.consumer.newhome.fragment.lesson.ui.fragment

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.designer.lessions.DesignerVideoTabActivity
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.VideoModel
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.LessonsEntity
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.NoticeMsg
import com.evrinex.talvario.consumer.newhome.fragment.lesson.presenter.VideoLessonPresenter
import com.evrinex.talvario.consumer.newhome.fragment.lesson.ui.adapter.VideoLessonAdapter
import com.evrinex.talvario.shared.components.common.utility.SPUtils
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlinx.android.synthetic.main.fragment_lesson_video.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoLessonFragment : BaseFragment(), VideoModel.Model {

    private var adapter: VideoLessonAdapter? = null
    private var presenter: VideoModel.Presenter? = null

    override fun getLayoutResId() = R.layout.fragment_lesson_video

    override fun initView() {
        // The fragment only reacts to VideoMsg events posted after this call; it unregisters in
        // onDestroy.
        EventBus.getDefault().register(this)
        var layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        ryList.layoutManager = layoutManager
        // With nested scrolling off, the list moves with an enclosing scrolling parent instead of
        // scrolling on its own.
        ryList.setNestedScrollingEnabled(false)
        adapter = VideoLessonAdapter(activity)
        ryList.adapter = adapter
        presenter = VideoLessonPresenter(activity, this)
        var isSelectType = SPUtils.readBoolean("hasLessonType", false)
        // Without the flag the list stays empty until a VideoMsg arrives.
        if (isSelectType) {
            var id = SPUtils.readInt("spkc")
            presenter!!.getVideoLessons(id)
        }
        tvMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                DesignerVideoTabActivity.start(activity, false)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(msg: NoticeMsg.VideoMsg) {
        // Each event reloads the list for its type id, replacing what resultBack last showed.
        presenter!!.getVideoLessons(msg.typeId)
    }

    override fun resultBack(bean: LessonsEntity) {
        var list = bean.posts
        adapter!!.refreshData(list)
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Passes false to GSYVideoManager.onResume, unlike NoviceLessonFragment, which calls the
        // form with no argument.
        GSYVideoManager.onResume(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every video before the event subscription is dropped.
        GSYVideoManager.releaseAllVideos()
        EventBus.getDefault().unregister(this)
    }

}
