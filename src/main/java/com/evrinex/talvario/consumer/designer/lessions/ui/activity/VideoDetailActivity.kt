/*
 * Plays one category's video lessons, with the list under the player. initData registers for
 * EventBus and starts LessonsPresenter, whose answer comes back through resultVideos. play records
 * the lesson in the shared playing field, which the base class's share button relies on.
 */
package com.evrinex.talvario.consumer.designer.lessions.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.designer.lessions.model.LessonsModel
import com.evrinex.talvario.consumer.designer.lessions.presenter.LessonsPresenter
import com.evrinex.talvario.consumer.designer.lessions.ui.adapter.LessonAdapter
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Lesson
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.LessonsEntity
import com.evrinex.talvario.consumer.router.utils.LessonTools
import com.sina.weibo.sdk.share.WbShareHandler
import org.greenrobot.eventbus.EventBus

/**
 * The video lessons of one category (the "id" and "parent" extras LessonTools reads, sent by the
 * novice list's "more"): LessonsPresenter loads them, the first plays in the player on top, a tapped
 * row (LessonAdapter posts its lesson) plays next, and share shares the lesson playing.
 */
class VideoDetailActivity : LessonPlayerActivity(), LessonsModel.LessonsCallback {

    private lateinit var presenter: LessonsPresenter
    private lateinit var adapter: LessonAdapter

    override fun getLayoutResId(): Int = R.layout.activity_video_detail

    override fun initView() {
        initPlayer(R.id.video_detail_player)
        val list = findViewById<RecyclerView>(R.id.rv_video_detail_lessons)
        list.layoutManager = LinearLayoutManager(this)
        adapter = LessonAdapter(this)
        list.adapter = adapter
    }

    override fun initData() {
        // Registered here and unregistered in LessonPlayerActivity.onDestroy, so row taps reach
        // onLessonClicked.
        EventBus.getDefault().register(this)
        presenter = LessonsPresenter(this, this)
        presenter.loadLessons()
    }

    override fun resultVideos(lessons: LessonsEntity) {
        // A null list is ignored and leaves the adapter as it was.
        val posts = lessons.posts ?: return
        adapter.setLessons(posts)
        // Only the first answer picks a lesson; a later one refreshes the list but keeps the
        // lesson already playing, and an empty list plays nothing.
        if (playing == null && posts.isNotEmpty()) {
            play(posts[0])
        }
    }

    override fun play(lesson: Lesson) {
        playing = lesson
        setToolbarTitle(lesson.title)
        findViewById<TextView>(R.id.tv_video_detail_title).text = lesson.title
        // setUp only prepares the video. Row taps start it through startPlayLogic, which
        // onLessonClicked calls after play, so the first lesson chosen here is set up without
        // being started.
        player.setUp(lesson.thumbnailImg, LessonTools.getVideoPath(lesson), 0)
    }

    override fun share(lesson: Lesson) {
        // A new WbShareHandler is built for each share.
        presenter.share(WbShareHandler(this), lesson)
    }

    companion object {
        /**
         * id and parent go in as ints under the keys the presenter side reads.
         */
        fun start(context: Context, id: Int, parent: Int) {
            val intent = Intent(context, VideoDetailActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("parent", parent)
            context.startActivity(intent)
        }
    }
}
