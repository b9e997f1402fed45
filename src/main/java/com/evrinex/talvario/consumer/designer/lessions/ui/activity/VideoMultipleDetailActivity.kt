/*
 * Plays one video of a chaptered lesson and lists every chapter under the player.
 * ChaptersPresenter answers through resultMultipleVideos, which rebuilds one RecyclerView for each
 * chapter. The first time, it also picks the video from the chapter and page extras that start
 * wrote. play stores the video in playing, which the share button uses.
 */
package com.evrinex.talvario.consumer.designer.lessions.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.designer.lessions.model.VideoModel2
import com.evrinex.talvario.consumer.designer.lessions.presenter.ChaptersPresenter
import com.evrinex.talvario.consumer.designer.lessions.ui.adapter.VideoLessonAdapter2
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.ChaptersEntity
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Lesson
import com.evrinex.talvario.consumer.router.utils.LessonTools
import com.evrinex.talvario.consumer.router.utils.TextTools
import com.sina.weibo.sdk.share.WbShareHandler
import org.greenrobot.eventbus.EventBus

/**
 * A video lesson with chapters (the "id" extra LessonTools reads, sent by the chapter outline's
 * VideoListAdapter with the chapter "titleNum" and the video "page" tapped): ChaptersPresenter loads
 * the post, its videos are split into chapters (LessonTools.getChapters), each listed by a
 * VideoLessonAdapter2; the tapped video plays on top, a tapped row (posted through EventBus) plays
 * next, and share shares the video playing.
 */
class VideoMultipleDetailActivity : LessonPlayerActivity(), VideoModel2.ChaptersCallback {

    private lateinit var presenter: ChaptersPresenter

    override fun getLayoutResId(): Int = R.layout.activity_video_multiple_detail

    override fun initView() {
        initPlayer(R.id.video_multiple_player)
    }

    override fun initData() {
        // Registered here; LessonPlayerActivity.onDestroy unregisters it.
        EventBus.getDefault().register(this)
        presenter = ChaptersPresenter(this, this)
        presenter.loadChapters()
    }

    override fun resultMultipleVideos(chaptersEntity: ChaptersEntity) {
        val post = chaptersEntity.post ?: return
        setToolbarTitle(post.title)
        // Null video or title lists are passed as empty lists.
        val chapters = LessonTools.getChapters(post.video ?: emptyList(), post.titles ?: emptyList(),
                post.date, post.thumbnailImg, post.id)
        val container = findViewById<LinearLayout>(R.id.ll_video_multiple_chapters)
        // Cleared so a repeated answer replaces the chapter lists instead of adding a second set.
        container.removeAllViews()
        for (i in chapters.indices) {
            val list = RecyclerView(this)
            list.layoutManager = LinearLayoutManager(this)
            list.isNestedScrollingEnabled = false
            // Each adapter is built with its chapter index i.
            val adapter = VideoLessonAdapter2(this, i)
            list.adapter = adapter
            adapter.setLessons(chapters[i])
            container.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // Once a video is playing, a later answer only rebuilds the lists.
        if (playing != null) return
        // the chapter and video tapped in the outline, else the first video
        val chapter = intent.getIntExtra(TITLE_NUM, 0)
        val page = intent.getIntExtra(PAGE, 0)
        // An out-of-range chapter or page falls back to LessonTools.getLesson(post). For example,
        // titleNum 1 and page 2, with a second chapter of at least three videos, plays that third
        // video with position 2 and table "3/2章"; titleNum 5 with only two chapters falls back.
        val lessons = if (chapter in chapters.indices) LessonTools.getLessons(chapter, chapters) else null
        val first = if (lessons != null && page in lessons.indices) lessons[page] else LessonTools.getLesson(post)
        if (lessons != null && page in lessons.indices) {
            // position and table are written only on a video found in the outline, onto that
            // lesson object itself; the fallback lesson keeps whatever values it had.
            first.position = page
            first.table = (page + 1).toString() + "/" + (chapter + 1) + "章"
        }
        play(first)
    }

    override fun play(lesson: Lesson) {
        playing = lesson
        val title = findViewById<TextView>(R.id.tv_video_multiple_title)
        // A lesson with a table is shown through TextTools.dd with the table and title; without
        // one only the title is set.
        if (lesson.table != null) TextTools.dd(title, lesson.table, lesson.title) else title.text = lesson.title
        player.setUp(lesson.thumbnailImg, LessonTools.getVideoPath(lesson), 0)
    }

    override fun share(lesson: Lesson) {
        presenter.share(WbShareHandler(this), lesson)
    }

    companion object {
        private const val TITLE_NUM = "titleNum"
        private const val PAGE = "page"

        /**
         * id, titleNum and page are written as ints; a missing chapter or page reads back as 0.
         */
        fun start(context: Context, id: Int, titleNum: Int, page: Int) {
            val intent = Intent(context, VideoMultipleDetailActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra(TITLE_NUM, titleNum)
            intent.putExtra(PAGE, page)
            context.startActivity(intent)
        }
    }
}
