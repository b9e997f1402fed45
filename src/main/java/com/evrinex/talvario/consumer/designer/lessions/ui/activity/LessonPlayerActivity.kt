package com.evrinex.talvario.consumer.designer.lessions.ui.activity

import android.widget.TextView
import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Lesson
import com.evrinex.talvario.consumer.router.utils.LessonTools
import com.evrinex.talvario.consumer.router.views.VideoPlayerView
import com.evrinex.talvario.shared.framework.base.BaseActivity
import com.shuyu.gsyvideoplayer.GSYVideoManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A lesson video screen: the player on top, a tapped row (a Lesson posted through EventBus, which the
 * subclass registers for) plays next, share (tv_lesson_share) shares the lesson playing; the player
 * pauses with the screen and is released when it closes.
 */
abstract class LessonPlayerActivity : BaseActivity() {

    protected lateinit var player: VideoPlayerView
    protected var playing: Lesson? = null

    /** Shows the lesson and sets it up in the player. */
    protected abstract fun play(lesson: Lesson)

    /** Shares the lesson playing. */
    protected abstract fun share(lesson: Lesson)

    protected fun initPlayer(playerId: Int) {
        player = findViewById(playerId)
        LessonTools.initVideoPlayer(player)
        findViewById<TextView>(R.id.tv_lesson_share).setOnClickListener {
            playing?.let { share(it) }
        }
    }

    /** A row was tapped: that lesson plays. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLessonClicked(lesson: Lesson) {
        play(lesson)
        player.startPlayLogic()
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        GSYVideoManager.releaseAllVideos()
        super.onDestroy()
    }
}
