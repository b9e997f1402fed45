/*
 * One pager page that plays a single lesson video and shows its title and two custom fields.
 * newInstance stores the Lesson in the arguments under "videoBean", and initView reads it back,
 * sets up the player and fills the text views. Pause, resume and destroy are forwarded to
 * GSYVideoManager.
 */
package com.evrinex.talvario.consumer.newhome.fragment.lesson.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.newhome.fragment.lesson.model.entity.Lesson
import com.evrinex.talvario.consumer.router.utils.LessonTools
import com.evrinex.talvario.shared.framework.fragment.BaseFragment
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlinx.android.synthetic.main.fragment_release_content.*

class ReleaseVideoFragment : BaseFragment() {


    override fun getLayoutResId() = R.layout.fragment_release_content

    private var video: Lesson? = null

    companion object {
        fun newInstance(video: Lesson): Fragment {
            var fragment = ReleaseVideoFragment()
            var bundle = Bundle()
            // The Lesson travels in a Bundle, so it must be Serializable, and a recreated fragment
            // can rebuild itself from its arguments.
            bundle.putSerializable("videoBean", video)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        video = arguments!!.getSerializable("videoBean") as Lesson
        if (video != null) {
            LessonTools.initVideoPlayer(videoView)
            videoView.setUp(video!!.thumbnailImg, LessonTools.getVideoPath(video), 0)
            tvTitle.text = video!!.title
            // LessonTools.getValue reads index 1 of custom_fields for the browse text and index 0
            // for the time text.
            tvBrowse.text = LessonTools.getValue(video!!.custom_fields, 1)
            tvTime.text = LessonTools.getValue(video!!.custom_fields, 0)
        }
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases all videos when this page is destroyed, not just the one on this page.
        GSYVideoManager.releaseAllVideos()
    }

}
